package xyz.talrafen.ballchanger;

/**
 * Constants for Leaderboards and intent usage.
 */
public class Constants {
    /**
     * Leaderboard ID.
     */
    public static final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";

    /**
     * An Intent request usage constant. The Intent being used to request the opening of the
     * Leaderboard. This request code is used to make sure the correct Intent is handled when it is
     * returned.
     */
    public static final int RC_LEADERBOARD = 9001;

    /**
     * An Intent request usage constant. The Intent being used to resolve connection failures. This
     * request code is used to make sure the correct Intent is handled when it is returned.
     */
    public static final int RC_RESOLVE_CONNECTION = 9002;
}
