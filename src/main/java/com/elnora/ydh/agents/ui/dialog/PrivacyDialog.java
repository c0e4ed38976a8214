/*
 * Shows an agreement dialog that cannot be dismissed, whose message mixes escaped text with
 * clickable links. The Builder collects a terms URL and a policy URL, build turns them into
 * Spanned HTML, and show connects both buttons to one OnAgreeListener. setOnAgreeListener has to
 * be called before the user taps, because both buttons call the listener directly.
 */
package com.elnora.ydh.agents.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.elnora.ydh.agents.R;
import com.elnora.ydh.agents.data.bean.PrivacyContent;

/**
 * Non-cancelable agreement dialog: agree calls onAgree, disagree calls onCancel.
 */
public class PrivacyDialog {
    private final Context context;
    private final CharSequence message;
    private OnAgreeListener listener;

    PrivacyDialog(Context context, CharSequence message) {
        this.context = context;
        this.message = message;
    }

    public void setOnAgreeListener(OnAgreeListener listener) {
        this.listener = listener;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.privacy_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onAgree();
                    }
                })
                .setNegativeButton(R.string.privacy_disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
        // The links only respond to taps once the message view has a movement method.
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface OnAgreeListener {
        void onAgree();

        void onCancel();
    }

    public static class Builder {
        final Context context;
        /**
         * Package-private so that PermissionPrivacyDialog.Builder can read it; setContent stores
         * the policy URL here.
         */
        String content;
        private String termsUrl;
        private PrivacyContent privacyContent;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Stores the terms link URL, which build places before the policy link.
         */
        public Builder setTitle(String termsUrl) {
            this.termsUrl = termsUrl;
            return this;
        }

        public Builder setContent(String privacyUrl) {
            this.content = privacyUrl;
            return this;
        }

        public Builder setPrivacyContent(PrivacyContent privacyContent) {
            this.privacyContent = privacyContent;
            return this;
        }

        /** The message, then a link to each page given: the terms first, then the policy. */
        public PrivacyDialog build() {
            // Escaping the message keeps characters such as < or & in the string resource from
            // being read as markup; with neither URL set, the result is the message alone.
            String html = TextUtils.htmlEncode(context.getString(R.string.privacy_message))
                    + link(termsUrl, R.string.privacy_terms) + link(content, R.string.privacy_policy);
            return new PrivacyDialog(context, Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        }

        private String link(String url, int textId) {
            // A null or empty URL adds nothing, so a missing page simply drops its link.
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            // The URL is escaped too, so a '"' or '&' stays inside the href attribute; for
            // example, a&b becomes a&amp;b.
            return "<a href=\"" + TextUtils.htmlEncode(url) + "\">"
                    + TextUtils.htmlEncode(context.getString(textId)) + "</a>";
        }
    }
}
