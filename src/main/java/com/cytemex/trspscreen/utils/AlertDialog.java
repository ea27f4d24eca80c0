/*
 * Wraps a title-less Dialog built from view_alertdialog. builder() inflates the layout, keeps its
 * text views and buttons, and creates the Dialog; each setter then changes one of them and returns
 * this for chaining. Every setter and show() read fields that stay null until builder() has run,
 * so builder() must come first.
 */
package com.cytemex.trspscreen.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cytemex.trspscreen.R;

/**
 * A dialog builder: call builder() first, then chain the setters and show().
 */
public class AlertDialog {

    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView txtClause;
    private Button btnPos;
    private Button btnNeg;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
        txtTitle = view.findViewById(R.id.txt_title);
        txtMsg = view.findViewById(R.id.txt_msg);
        txtClause = view.findViewById(R.id.txt_clause);
        btnPos = view.findViewById(R.id.btn_pos);
        btnNeg = view.findViewById(R.id.btn_neg);
        dialog = new Dialog(context);
        // requestWindowFeature has to run before setContentView, because the window refuses
        // feature requests once content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * Shows or hides the line that names the privacy policy and the user agreement.
     */
    public AlertDialog setPrivacyAndUserClauseShow(boolean show) {
        txtClause.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The short confirmation format: the message is centred.
     */
    public AlertDialog setNewFormat() {
        txtMsg.setGravity(Gravity.CENTER);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(btnPos, text, listener);
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(btnNeg, text, listener);
    }

    private AlertDialog setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        // The button is made visible whenever a label is set, so a button left unset keeps
        // whatever visibility the layout gives it.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the caller's listener runs, so a listener that finishes the
                // activity or opens another dialog finds this one already closed; the listener
                // must not be null.
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
