package make.more.r2d2.round_corner.shadow;

/**
 * The shadow part of a ShadowAble view. Nothing in the app reads one yet, so it holds no state.
 */
public class ShadowHelper {
}
