/*
 * Draws a small bold white label with a rounded translucent red background over another view.
 * Given a target, the constructor wraps it: an ordinary view is replaced in its parent by a
 * FrameLayout holding the target and the badge, while for a TabWidget a FrameLayout is added
 * inside the chosen tab; with no target the badge is shown at once. The public show, hide and
 * toggle variants all route to the private show and hide, which place the badge by position and
 * margins and build the background drawable lazily. Toggle mode instead swaps between two
 * background resources and keeps the badge visible.
 */
package com.evvovo.jiunil.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * Badge View
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;

	public static final int POSITION_TOP_RIGHT = 2;

	public static final int POSITION_BOTTOM_LEFT = 3;

	public static final int POSITION_BOTTOM_RIGHT = 4;

	public static final int POSITION_CENTER = 5;

	public static final int POSITION_CENTER_LEFT = 6;

	public static final int POSITION_CENTER_RIGHT = 7;

	private static final int DEFAULT_MARGIN_DP = 5;

	private static final int DEFAULT_PADDING_DP = 5;

	private static final int CORNER_RADIUS_DP = 8;

	private static final int DEFAULT_SPACING_DP = 2;

	private static final int TEXT_COLOR_WHITE = Color.WHITE;

	private static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#CCFF0000");

	/**
	 * Static fields that initialize rebuilds for each new instance, so every badge ends up using
	 * the animations made by the latest one.
	 */
	private static Animation hideAnimation;
	
	private static Animation showAnimation;

	private Context context;

	private View target;

	private ShapeDrawable background;

	/**
	 * Holds one of the POSITION_ constants and is read only by applyLayoutParams during show, so
	 * setPosition takes effect on the next show.
	 */
	private int position;

	private int backgroundColor;

	private int marginX;

	private int marginY;

	/**
	 * The badge's own shown state, separate from view visibility; toggleVisibility branches on it
	 * and isShown returns it.
	 */
	private boolean visible;

	private int tabIndex;

	/**
	 * When true, show and hide swap between onBackgroundRes and offBackgroundRes, and hide leaves
	 * the badge visible.
	 */
	boolean toggleMode = false;

	int onBackgroundRes;

	int offBackgroundRes;

	public BadgeView(Context context) {
		this(context, (AttributeSet) null, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, null, 0);
	}

	/**
	 * Every other constructor ends here; a null target with tabIndex 0 gives a standalone badge.
	 */
	public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
		super(context, attrs, defStyle);
		initialize(context, target, tabIndex);
	}

	public BadgeView(Context context, View target) {
		this(context, null, android.R.attr.textViewStyle, target, 0);
	}

	public BadgeView(Context context, TabWidget target, int tabIndex) {
		this(context, null, android.R.attr.textViewStyle, target, tabIndex);
	}

	/**
	 * 初始化标签控件
	 */
	private void initialize(Context context, View target, int tabIndex) {
		this.context = context;
		this.target = target;
		this.tabIndex = tabIndex;

		// Default margin and padding are converted from dp to pixels, e.g. 5 dp becomes 10 px at
		// density 2.0.
		position = POSITION_TOP_RIGHT;
		marginX = dipToPx(DEFAULT_MARGIN_DP);
		marginY = marginX;
		backgroundColor = DEFAULT_BACKGROUND_COLOR;
		setTypeface(Typeface.DEFAULT_BOLD);
		int paddingPixels = dipToPx(DEFAULT_PADDING_DP);
		setPadding(paddingPixels, 0, paddingPixels, 0);
		setTextColor(TEXT_COLOR_WHITE);

		showAnimation = new AlphaAnimation(0, 1);
		showAnimation.setInterpolator(new DecelerateInterpolator());
		showAnimation.setDuration(200);

		hideAnimation = new AlphaAnimation(1, 0);
		hideAnimation.setInterpolator(new AccelerateInterpolator());
		hideAnimation.setDuration(200);

		visible = false;

		// With a target the badge starts GONE inside the wrapper and waits for show; without one
		// it becomes visible immediately.
		if (this.target != null) {
			attachTo(this.target);
		} else {
			show();
		}
	}

	/**
	 * 将标签添加到目标view上
	 */
	private void attachTo(View viewTarget) {
		// Layout params and parent are read before the target is moved, so the wrapper can take
		// its place with the same params and index.
		ViewGroup.LayoutParams params = viewTarget.getLayoutParams();
		ViewParent parent = viewTarget.getParent();
		FrameLayout container = new FrameLayout(context);
		if (viewTarget instanceof TabWidget) {
			// For a TabWidget the tab child at tabIndex becomes the real target and is cast to
			// ViewGroup; the container is added inside that tab instead of replacing it.
			viewTarget = ((TabWidget) viewTarget).getChildTabViewAt(tabIndex);
			target = viewTarget;
			((ViewGroup) viewTarget).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			setVisibility(View.GONE);
			container.addView(this);
		} else {
			// The parent must be a ViewGroup; the target is re-added inside the container first,
			// so the badge, added second, is drawn above it by the FrameLayout.
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(viewTarget);
			group.removeView(viewTarget);
			group.addView(container, index, params);
			container.addView(viewTarget);
			setVisibility(View.GONE);
			container.addView(this);
			group.invalidate();
		}
	}

	/**
	 * The rounded drawable is installed only when the view has no background, so a resource set by
	 * toggle mode or a caller takes precedence.
	 */
	private void show(boolean animate, Animation anim) {
		if (toggleMode) {
			setBackgroundResource(onBackgroundRes);
		}
		if (getBackground() == null) {
			if (background == null) {
				background = createBackgroundDrawable();
			}
			setBackgroundDrawable(background);
		}
		applyLayoutParams();
		if (animate) {
			this.startAnimation(anim);
		}
		setVisibility(View.VISIBLE);
		visible = true;
	}

	/**
	 * Animation runs only when requested and the matching animation is non-null, so toggle with
	 * null animations acts as an unanimated toggle.
	 */
	private void toggleVisibility(boolean animate, Animation showAnim, Animation hideAnim) {
		if (visible) {
			hide(animate && hideAnim != null, hideAnim);
		} else {
			show(animate && showAnim != null, showAnim);
		}
	}

	/**
	 * In toggle mode hiding keeps the badge visible with the off background; only the visible flag
	 * records the change.
	 */
	private void hide(boolean animate, Animation anim) {
		if (toggleMode) {
			setBackgroundResource(offBackgroundRes);
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
		if (animate) {
			this.startAnimation(anim);
		}
		visible = false;
	}

	/**
	 * Same steps as show but with the off background and visible left false, so the next toggle
	 * goes to the on state.
	 */
	private void displayBadge(boolean animate, Animation anim) {
		if (toggleMode) {
			setBackgroundResource(offBackgroundRes);
		}
		if (getBackground() == null) {
			if (background == null) {
				background = createBackgroundDrawable();
			}
			setBackgroundDrawable(background);
		}
		applyLayoutParams();
		if (animate) {
			this.startAnimation(anim);
		}
		setVisibility(View.VISIBLE);
		visible = false;
	}

	private int dipToPx(int dip) {
		// Converts dp to whole pixels by truncation, e.g. 8 dp at density 1.5 gives 12.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
	}

	private void showInactive() {
		displayBadge(false, null);
	}

	/**
	 * 背景形状
	 */
	private ShapeDrawable createBackgroundDrawable() {
		// RoundRectShape takes an x and y radius for each of the four corners, so eight equal
		// values round every corner by 8 dp; null inset and inner radii give a filled shape.
		float cornerRadiusPixels = dipToPx(CORNER_RADIUS_DP);
		float[] radiusArray = new float[] { cornerRadiusPixels, cornerRadiusPixels, cornerRadiusPixels, cornerRadiusPixels,
				cornerRadiusPixels, cornerRadiusPixels, cornerRadiusPixels, cornerRadiusPixels };
		RoundRectShape rr = new RoundRectShape(radiusArray, null, null);
		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setColor(backgroundColor);
		return drawable;
	}

	/**
	 * 根据position设置content的位置
	 */
	private void applyLayoutParams() {
		// Gravity pins the badge inside the FrameLayout wrapper, and margins apply only on the
		// sides it is pinned to; an unknown position leaves no gravity and no margins.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		switch (position) {
		case POSITION_TOP_LEFT:
			layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			layoutParams.setMargins(marginX, marginY, 0, 0);
			break;
		case POSITION_TOP_RIGHT:
			layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
			layoutParams.setMargins(0, marginY, marginX, 0);
			break;
		case POSITION_BOTTOM_LEFT:
			layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
			layoutParams.setMargins(marginX, 0, 0, marginY);
			break;
		case POSITION_BOTTOM_RIGHT:
			layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			layoutParams.setMargins(0, 0, marginX, marginY);
			break;
		case POSITION_CENTER:
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.setMargins(0, 0, 0, 0);
			break;
		case POSITION_CENTER_LEFT:
			layoutParams.gravity = Gravity.CENTER | Gravity.LEFT;
			layoutParams.setMargins(marginX, 0, 0, 0);
			break;
		case POSITION_CENTER_RIGHT:
			layoutParams.gravity = Gravity.CENTER | Gravity.RIGHT;
			layoutParams.setMargins(0, 0, marginX, 0);
			break;
		default:
			break;
		}
		setLayoutParams(layoutParams);
	}

	/**
	 * 增加标签
	 */
	public int increment(int offset) {
		// Empty or non-numeric text counts as 0, so on text "abc" increment(3) sets "3", and on
		// "7" it sets "10".
		CharSequence text = getText();
		int newValue = 0;
		if (text != null) {
			try {
				newValue = Integer.parseInt(text.toString());
			} catch (NumberFormatException e) {
			}
		}
		newValue += offset;
		setText(String.valueOf(newValue));
		return newValue;
	}

	/**
	 * 显示标签.
	 */
	public void show() {
		show(false, null);
	}

	/**
	 * 设置標籤邊距.
	 */
	public void setMargins(int dp) {
		// Unlike the defaults, these values are stored with no dp conversion, so applyLayoutParams
		// uses them as pixels.
		marginX = dp;
		marginY = dp;
	}

	/**
	 * 显示动画.
	 */
	public void show(Animation anim) {
		show(true, anim);
	}

	public void toggle(Animation showAnim, Animation hideAnim) {
		toggleVisibility(true, showAnim, hideAnim);
	}

	/**
	 *添加标签
	 */
	public void show(boolean animate) {
		show(animate, showAnimation);
	}

	/**
	 * 标签状态.
	 */
	public void setToggleMode(boolean toggleMode, int on, int off) {
		// Enabling toggle mode shows the badge at once in its off state; disabling only clears the
		// flag and keeps the current background.
		this.toggleMode = toggleMode;
		this.onBackgroundRes = on;
		this.offBackgroundRes = off;
		if (toggleMode) {
			showInactive();
		}
	}

	/**
	 * 减少标签.
	 */
	public int decrement(int offset) {
		return increment(-offset);
	}

	/**
	 * 隐藏当前的徽章.
	 */
	public void hide() {
		hide(false, null);
	}

	/**
	 * 隐藏
	 */
	public void hide(Animation anim) {
		hide(true, anim);
	}

	public void hide(boolean animate) {
		hide(animate, hideAnimation);
	}

	/**
	 * 切换显示
	 */
	public void toggle() {
		toggleVisibility(false, null, null);
	}

	/**
	 *设置显示位置.
	 */
	public void setPosition(int layoutPosition) {
		this.position = layoutPosition;
	}

	public void toggle(boolean animate) {
		toggleVisibility(animate, showAnimation, hideAnimation);
	}

	public View getTarget() {
		return target;
	}

	public void setMargins(int marginX, int marginY) {
		this.marginX = marginX;
		this.marginY = marginY;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * 设置显示标签的背景色.
	 */

	public void setBadgeColor(int color) {
		backgroundColor = color;
		// Rebuilds the drawable, but show installs it only when the view has no background, so a
		// badge already shown keeps its earlier drawable.
		background = createBackgroundDrawable();
	}

	public int getMarginX() {
		return marginX;
	}

	public void setTargetBackgroundResource(int resId) {
		target.setBackgroundResource(resId);
	}

	public int getMarginY() {
		return marginY;
	}

	public int getBadgeColor() {
		return backgroundColor;
	}

	@Override
	public boolean isShown() {
		// Reports the badge's own flag instead of real visibility or ancestors; in toggle mode it
		// is false while the off background is on screen.
		return visible;
	}
}
