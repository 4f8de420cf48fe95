package consent;

import android.view.View;

import app.consent.list.ConsentListener;

/** Passes a button click on to the listener: kind 1 as a link click, any other as a vendors click. */
public final class ConsentClickHandler implements View.OnClickListener {

    public final int kind;
    public final ConsentListener listener;

    public ConsentClickHandler(int kind, ConsentListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1)
            listener.onLinkClick(v);
        else
            listener.onVendorsClick(v);
    }
}
