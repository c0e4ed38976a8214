/*
 * Privacy dialog whose message is plain text: build passes the stored content straight through,
 * without the HTML links that PrivacyDialog.Builder adds.
 */
package com.elnora.ydh.agents.ui.dialog;

import android.content.Context;

/**
 * A PrivacyDialog whose message is the given text.
 */
public class PermissionPrivacyDialog extends PrivacyDialog {

    private PermissionPrivacyDialog(Context context, String text) {
        super(context, text);
    }

    public static class Builder extends PrivacyDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setContent(String text) {
            super.setContent(text);
            return this;
        }

        @Override
        public PermissionPrivacyDialog build() {
            return new PermissionPrivacyDialog(context, content);
        }
    }
}
