/*
 * Holds the consent catalogue the app ships, and on construction counts how many partners use each
 * purpose, special purpose and feature. Each PartnerInfo marks its choices as int bitmasks over
 * the array indices. The constructor calls count once per mask for every partner, raising
 * consentVendors or interestVendors on the matching entries. The static bit helpers and allBits
 * map the same indices into one long.
 */
package vendorlist;

import consent.ConsentManager;

/**
 * The purposes, special purposes, features, data categories and partners the app ships. Consent
 * bits: purpose i is bit i and its legitimate interest bit 16 + i; partner j is bit 32 + j and
 * its legitimate interest bit 48 + j.
 */
public final class ConsentData {

    /**
     * The counters start at zero and are raised only by the ConsentData constructor; the arrays
     * are instance fields, so each ConsentData builds fresh entries with counts of their own.
     */
    public static final class Purpose {
        public final String name;
        public final String description;
        public final String[] examples;
        public int consentVendors = 0;  // partners asking consent for it
        public int interestVendors = 0;  // partners claiming a legitimate interest in it

        /**
         * With no examples passed, the varargs array is empty, not null.
         */
        public Purpose(String name, String description, String... examples) {
            this.name = name;
            this.description = description;
            this.examples = examples;
        }
    }

    /**
     * A partner's dataCategories mask indexes the dataCategories array by position.
     */
    public static final class DataCategory {
        public final String name;

        public DataCategory(String name) {
            this.name = name;
        }
    }

    public static final class PartnerInfo {
        public final int id;
        public final String name;
        // bit i stands for entry i of the matching array
        public final int purposes, specialPurposes, features, legIntPurposes, dataCategories;
        public final String retention;
        public final String claimLink;  // empty when none
        public final String link;

        public PartnerInfo(int id, String name, int purposes, int specialPurposes, int features,
                           int legIntPurposes, int dataCategories, String retention,
                           String claimLink, String link) {
            this.id = id;
            this.name = name;
            this.purposes = purposes;
            this.specialPurposes = specialPurposes;
            this.features = features;
            this.legIntPurposes = legIntPurposes;
            this.dataCategories = dataCategories;
            this.retention = retention;
            this.claimLink = claimLink;
            this.link = link;
        }
    }

    /** Purposes 3 and 4 (profiles for ads, personalised ads). */
    public static final long PERSONALISED_ADS = (1L << 2) | (1L << 3);

    public static final String PARTNER_GROUP_LINK = "https://regie.example/partenaires";

    /**
     * Array order is bit order: purpose i is bit i of a partner's purposes mask, so Régie
     * Exemple's 0b1111 covers indices 0 to 3.
     */
    public final Purpose[] purposes = {
        new Purpose("Stocker des informations sur l'appareil ou y accéder",
            "Des cookies ou identifiants de l'appareil peuvent être lus ou enregistrés.",
            "Retenir que vous avez déjà vu une publicité."),
        new Purpose("Publicités sur données limitées",
            "Choisir une publicité d'après des données limitées, comme le contenu affiché.",
            "Montrer une publicité selon votre ville approximative."),
        new Purpose("Profils pour publicités personnalisées",
            "Créer un profil de vos intérêts pour vous montrer des publicités adaptées.",
            "Déduire de vos jeux un intérêt pour les livres."),
        new Purpose("Publicités personnalisées",
            "Choisir les publicités d'après votre profil."),
        new Purpose("Mesurer la performance des publicités",
            "Compter les affichages et les clics des publicités.",
            "Savoir combien de fois une publicité a été vue.")
    };

    /**
     * With two entries, count reads only the low two bits of a specialPurposes mask.
     */
    public final Purpose[] specialPurposes = {
        new Purpose("Sécurité, fraude et débogage",
            "Détecter la fraude et corriger les erreurs.", "Repérer des clics automatiques."),
        new Purpose("Fournir les publicités",
            "Afficher les publicités sur votre appareil.")
    };

    /**
     * Features reuse Purpose so that count can tally them; Régie Exemple's 0b01 marks only index
     * 0.
     */
    public final Purpose[] features = {
        new Purpose("Combiner des sources de données",
            "Associer ces données à d'autres données déjà collectées."),
        new Purpose("Relier différents appareils",
            "Reconnaître que plusieurs appareils vous appartiennent.")
    };

    /**
     * The constructor does not tally these; Régie Exemple's 0b0111 selects the first three.
     */
    public final DataCategory[] dataCategories = {
        new DataCategory("Adresse IP"),
        new DataCategory("Caractéristiques de l'appareil"),
        new DataCategory("Identifiants de l'appareil"),
        new DataCategory("Données de navigation")
    };

    /**
     * After construction, purpose 0 has consentVendors 2, since 0b1111 and 0b10001 both set bit 0.
     * Purpose 4 has consentVendors 1 from Mesure Audience and interestVendors 1 from the 0b10000.
     * Special purpose 0 has 2 and special purpose 1 has 1.
     */
    public final PartnerInfo[] partners = {
        new PartnerInfo(12, "Régie Exemple", 0b1111, 0b11, 0b01, 0b10000, 0b0111, "390 jours",
            "https://regie.example/interet-legitime", "https://regie.example/confidentialite"),
        new PartnerInfo(34, "Mesure Audience", 0b10001, 0b01, 0, 0, 0b1001, "180 jours", "",
            "https://mesure.example/vie-privee")
    };

    public final ConsentManager consentManager;

    public ConsentData(ConsentManager consentManager) {
        this.consentManager = consentManager;
        // Field initialisers run before this body, so the arrays already exist when counting
        // starts.
        for (PartnerInfo p : partners) {
            count(purposes, p.purposes, false);
            count(purposes, p.legIntPurposes, true);
            count(specialPurposes, p.specialPurposes, false);
            count(features, p.features, false);
        }
    }

    /**
     * Tests bit i only for indices below items.length, so mask bits at or past the array's end are
     * skipped and a mask of 0 changes nothing; interest chooses which counter rises.
     */
    static void count(Purpose[] items, int mask, boolean interest) {
        for (int i = 0; i < items.length; i++) {
            if ((mask & (1 << i)) != 0) {
                if (interest)
                    items[i].interestVendors++;
                else
                    items[i].consentVendors++;
            }
        }
    }

    /**
     * The shift is on a long, so i from 0 to 63 gives a distinct bit; purposeBit(3) is 8.
     */
    public static long purposeBit(int i) {
        return 1L << i;
    }

    /**
     * partnerBit(1) is 1L << 33, which is 8589934592; allBits counts partners by array position,
     * not by id.
     */
    public static long partnerBit(int j) {
        return 1L << (32 + j);
    }

    /** Every purpose and partner consent bit, as the master switch sets them. */
    public long allBits() {
        // With 5 purposes and 2 partners, (1L << 5) - 1 is 0x1F and 3 shifted by 32 is
        // 0x300000000, giving 0x30000001F; no legitimate-interest bit (16 + i or 48 + j) is set.
        return (1L << purposes.length) - 1 | ((1L << partners.length) - 1) << 32;
    }
}
