/* Stand-in for the host engine's API, not the real game. */
package universum.bi;

import java.util.List;

public interface BeingInterface {
    float getEnergy(Being b);

    float getMass(Being b, Integer id);

    Integer getId(Being b);

    Object getOwner(Being b, Integer id);

    Location getLocation(Being b);

    List<Location> getReachableLocations(Being b);

    float distance(Location a, Location b);

    List<PointInfo> getNeighbourInfo(Being b);

    PointInfo getPointInfo(Being b);
}
