/*
 * Gathers the string resource ids that the consent rows read into final fields of one shared
 * instance, which getInstance creates on its first call and returns after that. The fields hold
 * resource ids, not text, so readers still resolve them through a Context.
 */
package consent;

import com.solmevel.crossword_fr_mots_croises.R;

/** The string ids the consent rows read. */
public final class ConsentStrings {

    public static ConsentStrings instance = null;

    public final int examples = R.string.mcp_examples;
    public final int vendors = R.string.mcp_vendors;
    public final int vendorCount = R.string.mcp_vendor_count;
    public final int consentTitle = R.string.mcp_consent_title;
    public final int interestTitle = R.string.mcp_interest_title;
    public final int legitimateInterest = R.string.mcp_legitimate_interest;
    public final int retention = R.string.mcp_retention;
    public final int claim = R.string.mcp_claim;
    public final int link = R.string.mcp_link;
    public final int purposes = R.string.mcp_purposes;
    public final int specialPurposes = R.string.mcp_special_purposes;
    public final int features = R.string.mcp_features;
    public final int dataCategories = R.string.mcp_data_categories;
    public final int dataLink = R.string.mcp_data_link;
    public final int preLegitimateTitle = R.string.mcp_pre_legitimate_title;
    public final int preLegitimateText = R.string.mcp_pre_legitimate_text;

    public static ConsentStrings getInstance() {
        // The instance is built on the first call and the same object is returned from then on.
        if (instance == null)
            instance = new ConsentStrings();
        return instance;
    }
}
