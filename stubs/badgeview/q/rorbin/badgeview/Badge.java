// Stand-in for the BadgeView library (q.rorbin.badgeview), written from the app's calls.
package q.rorbin.badgeview;

/**
 * Settings of a badge bound to a target view. Every setter returns the badge for chaining.
 */
public interface Badge {

    /** 0 (or less) hides the badge. */
    Badge setBadgeNumber(int number);

    Badge setBadgeTextSize(float size, boolean isSp);

    /** Corner of the target, as android.view.Gravity flags. */
    Badge setBadgeGravity(int gravity);

    Badge setBadgePadding(float padding, boolean isDp);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextColor(int color);

    /** Distance from the chosen corner, inwards. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDp);
}
