/*
 * Drives a BrinovanBeing through the stub Engine turn by turn and checks the Event each turn
 * returns, along with the world state afterwards. start clears every point, so only counts a test
 * sets matter. bred forces a birth by filling the parent's energy. last picks the newest entity,
 * which is where Engine.add appends a child. JUnit 4 builds a new instance for each test, so each
 * test gets its own world.
 */
package com.brinovan.being;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import universum.Engine;
import universum.Engine.Entity;
import universum.bi.BeingParams;
import universum.bi.Event;
import universum.bi.EventKind;
import universum.bi.Location;

public class BrinovanBeingTest {
    /**
     * Seed 1 makes the random point values repeatable, though start overwrites them with zero.
     */
    private final Engine w = new Engine(1);
    private final Location home = w.at(5, 5);

    /** Empties every point and starts a being on home. */
    private Entity start() {
        for (Engine.Point[] row : w.points)
            for (Engine.Point p : row)
                p.count = p.growth = 0;
        // Engine.start gives the being E equal to half its M, so with an M of 8 it begins at E 4.
        return w.start("com.brinovan.being.BrinovanBeing", home);
    }

    private Event bred(Entity parent) {
        // Eight is the being's full M; Engine.turn answers ACTION_BORN by halving E to 4 and
        // giving the child the same 4 on the parent's point.
        parent.E = 8;
        return w.turn(parent);
    }

    private Entity last() {
        return w.entities.get(w.entities.size() - 1);
    }

    private static int fl(Event born) {
        // Only a born event carries BeingParams; an eat event's Float param makes this cast throw.
        return ((BeingInitParam) ((BeingParams) born.param()).parameter).fl;
    }

    @Test
    public void loadsAndEatsWhileLow() {
        // It is nonzero beforehand, so the zero assertion shows that start resets it.
        BrinovanBeing.gold_count = 3;
        Entity being = start();
        assertEquals(0, BrinovanBeing.gold_count);
        assertEquals(8, being.M, 0);
        assertEquals(new Event(EventKind.ACTION_EAT, 8f), w.turn(being));
    }

    @Test
    public void breedsAboveThreshold() {
        Entity parent = start();
        parent.E = 7;
        Event event = w.turn(parent);
        assertEquals(EventKind.ACTION_BORN, event.kind());
        assertTrue(((BeingParams) event.param()).parameter instanceof BeingInitParam);
        assertEquals(home, last().loc);
    }

    @Test
    public void freeChildLeavesBirthPoint() {
        bred(start());
        Entity child = last();
        w.point(home).count = 10;
        assertEquals(EventKind.ACTION_MOVE_TO, w.turn(child).kind());
        assertEquals(3, w.distance(home, child.loc), 0);
    }

    @Test
    public void freeBeingMovesToFitPointEatsAndSettles() {
        bred(start());
        Entity child = last();
        child.loc = w.at(9, 9);
        // (10, 9) comes before (10, 10) in getNeighbourInfo's order (x outer, y inner), so the
        // expected move is the first of two equal points.
        w.point(w.at(10, 9)).count = 25;
        w.point(w.at(10, 10)).count = 25;
        assertEquals(new Event(EventKind.ACTION_MOVE_TO, w.at(10, 9)), w.turn(child));
        assertEquals(EventKind.ACTION_EAT, w.turn(child).kind());
        assertEquals(EventKind.ACTION_BORN, w.turn(child).kind());
    }

    @Test
    public void attacksEnemiesButNotKin() {
        Entity being = start();
        bred(being);
        // Kin shares the owner object, the being's class. Home was zeroed, so this eat takes
        // nothing and E stays 4.
        last().loc = w.at(6, 5);
        assertEquals(EventKind.ACTION_EAT, w.turn(being).kind());
        // A null being makes an inert entity whose string owner differs from the being's class. If
        // both attacks land, its E drops from 9 to 5 to 1, so it stays in the list.
        Entity enemy = w.add(null, "enemy", w.at(4, 5), being.being.getParams(), 9);
        assertEquals(new Event(EventKind.ACTION_MOVE_ATTACK, enemy.id), w.turn(being));
        assertEquals(new Event(EventKind.ACTION_ATTACK, enemy.id), w.turn(being));
    }

    @Test
    public void richPointChildrenAlternatePoorPointChildrenAreFree() {
        Entity parent = start();
        w.point(home).growth = 1;
        int[] rich = {fl(bred(parent)), fl(bred(parent)), fl(bred(parent))};
        assertArrayEquals(new int[] {BeingInf.FL_FREE, BeingInf.FL_BORN, BeingInf.FL_FREE}, rich);
        w.point(home).growth = 0.5f;
        assertEquals(BeingInf.FL_FREE, fl(bred(parent)));
    }

    @Test
    public void freeBeingSkipsBirthPointEatsLowAndSettlesOnlyWhereFit() {
        bred(start());
        Entity child = last();
        Location from = child.loc = w.at(6, 5);
        w.point(home).count = 25;
        assertEquals(EventKind.ACTION_MOVE_TO, w.turn(child).kind());
        assertEquals(3, w.distance(from, child.loc), 0);
        from = child.loc;
        w.point(from).count = 5;
        w.point(from).growth = 0.3f;
        assertEquals(EventKind.ACTION_EAT, w.turn(child).kind());
        assertEquals(EventKind.ACTION_MOVE_TO, w.turn(child).kind());
        assertEquals(3, w.distance(from, child.loc), 0);
        child.loc = w.at(12, 12);
        w.point(child.loc).count = 5;
        w.point(child.loc).growth = 1;
        assertEquals(EventKind.ACTION_BORN, w.turn(child).kind());
    }
}
