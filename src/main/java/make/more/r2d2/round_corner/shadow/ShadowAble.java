/*
 * Contract for any object that hands out a ShadowHelper on request.
 */
package make.more.r2d2.round_corner.shadow;

public abstract interface ShadowAble
{
  public abstract ShadowHelper getShadowHelper();
}
