/* Stand-in for the host game engine, not the real game: a plain torus world that loads a being by class name and plays it. */
package universum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import universum.bi.Being;
import universum.bi.BeingInterface;
import universum.bi.BeingParams;
import universum.bi.Event;
import universum.bi.EventKind;
import universum.bi.Location;
import universum.bi.PointInfo;
import universum.bi.UserGameInfo;

public class Engine implements BeingInterface {
    public static final int SIZE = 16;
    public final Point[][] points = new Point[SIZE][SIZE];
    public final List<Entity> entities = new ArrayList<>();
    private int lastId;

    public class Point implements PointInfo {
        public float count;
        public float growth;
        public final Location loc;

        Point(Location loc) {
            this.loc = loc;
        }

        public float getCount(Being b) {
            return count;
        }

        public float getGrowthRate(Being b) {
            return growth;
        }

        public Location getLocation() {
            return loc;
        }

        public Integer[] getEntities(Being b, Integer[] buffer) {
            List<Integer> ids = new ArrayList<>();
            for (Entity e : entities)
                if (e.loc.equals(loc))
                    ids.add(e.id);
            return ids.toArray(buffer == null ? new Integer[0] : buffer);
        }
    }

    /** A being, or an inert entity when being is null. */
    public static class Entity {
        public Integer id;
        public Being being;
        public Object owner;
        public Location loc;
        public float M, S, E;
    }

    public Engine(long seed) {
        Random random = new Random(seed);
        for (int x = 0; x < SIZE; x++)
            for (int y = 0; y < SIZE; y++) {
                points[x][y] = new Point(new Location(x, y));
                points[x][y].count = random.nextFloat() * 20;
                points[x][y].growth = random.nextFloat();
            }
    }

    public Location at(int x, int y) {
        return new Location(Math.floorMod(x, SIZE), Math.floorMod(y, SIZE));
    }

    public Point point(Location l) {
        return points[l.x()][l.y()];
    }

    Entity of(Being b) {
        for (Entity e : entities)
            if (e.being == b)
                return e;
        return null;
    }

    Entity byId(Integer id) {
        for (Entity e : entities)
            if (e.id.equals(id))
                return e;
        return null;
    }

    /** Puts an entity on the world; a being is sent BEING_BORN with its params. */
    public Entity add(Being being, Object owner, Location loc, BeingParams bp, float E) {
        Entity e = new Entity();
        e.id = ++lastId;
        e.being = being;
        e.owner = owner;
        e.loc = loc;
        e.M = bp.M;
        e.S = bp.S;
        e.E = E;
        entities.add(e);
        if (being != null)
            being.processEvent(this, new Event(EventKind.BEING_BORN, bp));
        return e;
    }

    static Being load(String className) {
        try {
            return (Being) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Starts a game: the being's class is its owner, so all its beings share one owner object. */
    public Entity start(String className, Location loc) {
        Being b = load(className);
        b.reinit(new UserGameInfo());
        BeingParams bp = b.getParams();
        return add(b, b.getClass(), loc, bp, bp.M / 2);
    }

    /** Asks the being for its answer and applies it. */
    public Event turn(Entity e) {
        Event ev = e.being.makeTurn(this);
        switch (ev.kind()) {
        case ACTION_EAT:
            float amount = Math.min((Float) ev.param(), Math.min(point(e.loc).count, e.M - e.E));
            point(e.loc).count -= amount;
            e.E += amount;
            break;
        case ACTION_BORN:
            e.E /= 2;
            add(load(e.being.getClass().getName()), e.owner, e.loc, (BeingParams) ev.param(), e.E);
            break;
        case ACTION_MOVE_TO:
            if (distance(e.loc, (Location) ev.param()) <= e.S)
                e.loc = (Location) ev.param();
            break;
        case ACTION_MOVE_ATTACK:
        case ACTION_ATTACK:
            Entity target = byId((Integer) ev.param());
            if (target == null || distance(e.loc, target.loc) > (ev.kind() == EventKind.ACTION_ATTACK ? 0 : e.S))
                break;
            e.loc = target.loc;
            target.E -= e.E;
            if (target.E <= 0) {
                entities.remove(target);
                System.out.println("removed " + target.id);
            }
            break;
        default:
            break;
        }
        return ev;
    }

    public float getEnergy(Being b) {
        return of(b).E;
    }

    public float getMass(Being b, Integer id) {
        return byId(id).M;
    }

    public Integer getId(Being b) {
        return of(b).id;
    }

    public Object getOwner(Being b, Integer id) {
        return byId(id).owner;
    }

    public Location getLocation(Being b) {
        return of(b).loc;
    }

    public List<Location> getReachableLocations(Being b) {
        Entity e = of(b);
        List<Location> locs = new ArrayList<>();
        for (int dx = (int) -e.S; dx <= e.S; dx++)
            for (int dy = (int) -e.S; dy <= e.S; dy++)
                locs.add(at(e.loc.x() + dx, e.loc.y() + dy));
        return locs;
    }

    /** Chebyshev distance on the torus. */
    public float distance(Location a, Location b) {
        int dx = Math.floorMod(a.x() - b.x(), SIZE);
        int dy = Math.floorMod(a.y() - b.y(), SIZE);
        return Math.max(Math.min(dx, SIZE - dx), Math.min(dy, SIZE - dy));
    }

    /** The 8 points around the being. */
    public List<PointInfo> getNeighbourInfo(Being b) {
        Location l = of(b).loc;
        List<PointInfo> around = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++)
            for (int dy = -1; dy <= 1; dy++)
                if (dx != 0 || dy != 0)
                    around.add(point(at(l.x() + dx, l.y() + dy)));
        return around;
    }

    public PointInfo getPointInfo(Being b) {
        return point(of(b).loc);
    }

    /** Args: the being's class name and the number of turns. */
    public static void main(String[] args) {
        Engine w = new Engine(1);
        Entity first = w.start(args.length > 0 ? args[0] : "com.brinovan.being.BrinovanBeing", w.at(0, 0));
        System.out.println(first.being.getName() + " by " + first.being.getOwnerName() + ", " + first.being.getParams());
        w.add(null, "enemy", w.at(1, 0), new BeingParams(8, 3), 2);
        int turns = args.length > 1 ? Integer.parseInt(args[1]) : 20;
        for (int t = 1; t <= turns; t++) {
            for (Entity e : new ArrayList<>(w.entities)) {
                if (e.being == null || !w.entities.contains(e))
                    continue;
                Event ev = w.turn(e);
                Object param = ev.kind() == EventKind.ACTION_BORN ? "child " + w.entities.get(w.entities.size() - 1).id : ev.param();
                System.out.println(t + " " + e.id + " " + e.loc + " E=" + e.E + " " + ev.kind() + " " + param);
            }
            for (Point[] row : w.points)
                for (Point p : row)
                    p.count += p.growth;
        }
        Map<String, Integer> living = new TreeMap<>();
        for (Entity e : w.entities)
            living.merge(String.valueOf(e.owner), 1, Integer::sum);
        System.out.println("living per owner: " + living);
    }
}
