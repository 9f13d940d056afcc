/* Stand-in for the host engine's API, not the real game. */
package universum.bi;

public interface PointInfo {
    float getCount(Being b);

    float getGrowthRate(Being b);

    Location getLocation();

    /** The ids on the point, in buffer when it is large enough, else in a new array; null after the last when there is room. */
    Integer[] getEntities(Being b, Integer[] buffer);
}
