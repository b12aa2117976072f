// Stand-in for it.sephiroth.android.library.tooltip (target-tooltip-library, which no registry
// serves here): the members the app calls. A tooltip is a PopupWindow holding one TextView, shown
// beside its anchor; it closes on a touch (as its close policy says), after its timeout, or by
// hide(), and tells its callback.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {

    private Tooltip() {
    }

    public enum Gravity { LEFT, RIGHT, TOP, BOTTOM }

    public interface Callback {
        void onTooltipClose(TooltipView tooltip, boolean fromUser, boolean containsTouch);

        void onTooltipFailed(TooltipView tooltip);

        void onTooltipShown(TooltipView tooltip);

        void onTooltipHidden(TooltipView tooltip);
    }

    public interface TooltipView {
        void show();

        void hide();

        boolean isShown();
    }

    /** Whether a touch inside or outside the tooltip closes it. */
    public static final class ClosePolicy {
        boolean inside;
        boolean outside;

        /**
         * The consume argument of both policies is ignored here, whereas the library uses it to
         * decide whether a closing touch is consumed.
         */
        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            inside = close;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outside = close;
            return this;
        }
    }

    public static final class Builder {
        private View anchor;
        private Gravity gravity = Gravity.BOTTOM;
        private ClosePolicy closePolicy = new ClosePolicy();
        private CharSequence text;
        private Typeface typeface;
        private int styleId;
        private int maxWidth = -1;
        private int backgroundColor = 0xFF5F90C5;
        private int textColor = -1;
        private long timeout = -1;
        private long activateDelay;
        private boolean closeOnClick = true;
        private Callback callback;

        public Builder(int id) {
        }

        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            closePolicy = policy;
            if (milliseconds > 0) {
                timeout = milliseconds;
            }
            return this;
        }

        /**
         * Ignored: no arrow is ever drawn, though the library's tooltip can point at its anchor.
         */
        public Builder withArrow(boolean arrow) {
            return this;
        }

        /**
         * Ignored: no overlay is shown, though the library can show one around the anchor.
         */
        public Builder withOverlay(boolean overlay) {
            return this;
        }

        public Builder activateDelay(long milliseconds) {
            activateDelay = milliseconds;
            return this;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder anchor(View view, Gravity gravity) {
            anchor = view;
            this.gravity = gravity;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder closeOnClick(boolean close) {
            closeOnClick = close;
            return this;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder timeout(int milliseconds) {
            if (milliseconds > 0) {
                timeout = milliseconds;
            }
            return this;
        }

        public Builder withCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    public static TooltipView make(Context context, Builder builder) {
        return new PopupTooltip(context, builder);
    }

    private static final class PopupTooltip implements TooltipView {
        private final Builder builder;
        private final PopupWindow popup;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final long createdAt = System.currentTimeMillis();

        PopupTooltip(Context context, Builder builder) {
            this.builder = builder;
            TextView text = new TextView(context);
            if (builder.styleId != 0) {
                text.setTextAppearance(builder.styleId);
            }
            text.setText(builder.text);
            text.setTypeface(builder.typeface);
            if (builder.textColor != -1) {
                text.setTextColor(builder.textColor);
            }
            if (builder.maxWidth > 0) {
                text.setMaxWidth(builder.maxWidth);
            }
            int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
            // An outside touch dismisses the popup without going through close(), so the callback
            // gets onTooltipHidden but no onTooltipClose, unlike the library, and activateDelay
            // does not hold that touch back.
            popup.setOutsideTouchable(builder.closePolicy.outside);
            popup.setOnDismissListener(() -> {
                if (builder.callback != null) {
                    builder.callback.onTooltipHidden(this);
                }
            });
            text.setOnClickListener(v -> {
                boolean active = System.currentTimeMillis() - createdAt >= builder.activateDelay;
                if (active && (builder.closeOnClick || builder.closePolicy.inside)) {
                    close(true);
                }
            });
        }

        @Override
        public void show() {
            View anchor = builder.anchor;
            if (anchor == null || anchor.getWindowToken() == null) {
                if (builder.callback != null) {
                    builder.callback.onTooltipFailed(this);
                }
                return;
            }
            View content = popup.getContentView();
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int x = 0;
            int y = 0;
            // Offsets start from the anchor's bottom-left corner, so the tooltip lines up with the
            // anchor's left edge (BOTTOM, TOP) or top edge (LEFT, RIGHT) rather than being centred
            // on it as in the library; TOP lifts it by the anchor's height plus its own.
            switch (builder.gravity) {
                case TOP:
                    y = -anchor.getHeight() - content.getMeasuredHeight();
                    break;
                case LEFT:
                    x = -content.getMeasuredWidth();
                    y = -anchor.getHeight();
                    break;
                case RIGHT:
                    x = anchor.getWidth();
                    y = -anchor.getHeight();
                    break;
                default:
                    break;
            }
            popup.showAsDropDown(anchor, x, y);
            if (builder.callback != null) {
                builder.callback.onTooltipShown(this);
            }
            if (builder.timeout > 0) {
                handler.postDelayed(() -> close(false), builder.timeout);
            }
        }

        private void close(boolean fromUser) {
            if (popup.isShowing()) {
                if (builder.callback != null) {
                    builder.callback.onTooltipClose(this, fromUser, fromUser);
                }
                popup.dismiss();
            }
        }

        @Override
        public void hide() {
            close(false);
        }

        @Override
        public boolean isShown() {
            return popup.isShowing();
        }
    }
}
