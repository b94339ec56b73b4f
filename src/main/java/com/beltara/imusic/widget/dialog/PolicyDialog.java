/*
 * Builds a policy dialog whose terms text turns every occurrence of the privacy agreement phrase
 * into a red link without underline, which opens that article in a web screen. Builder.create
 * inflates the layout and binds its views with ButterKnife. It then rewrites the terms text with
 * clickable spans, and only after that installs the layout as the dialog's content.
 */
package com.beltara.imusic.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.web.WebActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PolicyDialog extends Dialog {

    Context context;

    public PolicyDialog(Context context) {
        super(context);
    }

    public PolicyDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class Builder {

        @BindView(R.id.cancleBtn)
        public TextView cancleBtn;
        @BindView(R.id.okBtn)
        public TextView okBtn;
        @BindView(R.id.termsAndConditions)
        public TextView termsAndConditions;

        private Context context;
        Unbinder unbinder;

        public Builder(Context context) {
            this.context = context;
        }

        public PolicyDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            PolicyDialog dialog = new PolicyDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_policy, null);
            // Binding must happen before the fields below are used, because they stay null until
            // then.
            unbinder = ButterKnife.bind(this, layout);

            termsAndConditions.setClickable(true);
            termsAndConditions.setHighlightColor(Color.TRANSPARENT);
            // LinkMovementMethod is what routes taps to ClickableSpans. The transparent highlight
            // color hides the default tap highlight on the link.
            termsAndConditions.setMovementMethod(LinkMovementMethod.getInstance());

            SpannableString spannable = new SpannableString(termsAndConditions.getText().toString());
            // The pattern is the literal phrase, and the loop links each occurrence, not just the
            // first. If the phrase does not occur, the text stays plain.
            Matcher policyMatcher = Pattern.compile("用户隐私协议").matcher(spannable);
            while (policyMatcher.find()) {
                int start = policyMatcher.start();
                int end = policyMatcher.end();
                // A new span is created for each match because setting the same span object again
                // would move it rather than add a second range.
                ClickableSpan policyClickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebActivity.openForArticle(context, "XYB_USER_AGREEMENT", "用户隐私协议");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.RED);
                        ds.setUnderlineText(false);
                    }
                };

                // Inclusive-exclusive means text inserted at the start of a match would join the
                // link, but text inserted at its end would not.
                spannable.setSpan(policyClickSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            termsAndConditions.setText(spannable, TextView.BufferType.SPANNABLE);

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
