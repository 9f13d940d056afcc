/*
 * Each turn the being refreshes its energy and mass, scans its surrounding points into PointInf
 * records split into kin and enemies, and attacks any enemy it sees. With no enemy in view, it
 * acts by its flag: FL_BORN beings eat or spawn children and set each child's flag, while FL_FREE
 * beings leave their birth point, roam at distance 3 and switch to FL_BORN on a point fit for
 * breeding. processEvent must deliver BEING_BORN, which runs init, before makeTurn, because
 * makeTurn relies on inf and neighbourInfo. Kinship is judged against an owner handle shared
 * statically by all instances.
 */
package com.brinovan.being;

import java.util.ArrayList;
import java.util.List;

import universum.bi.Being;
import universum.bi.BeingInterface;
import universum.bi.BeingParams;
import universum.bi.Event;
import universum.bi.EventKind;
import universum.bi.Location;
import universum.bi.PointInfo;
import universum.bi.UserGameInfo;
import universum.util.Util;

public class BrinovanBeing implements Being {
    private int course;
    private BeingInterface bi;
    private BeingInf inf;
    private List<PointInf> neighbourInfo;
    private int count_born;
    private int count_step;
    
    final static float M0 = 8.0f;
    final static float S0 = 3.0f;
    final static float E_born = 0.85f;
    final static float E_born_fl = 0.01f;
    final static float KE_free = 0.7f;
    static int gold_count = 0; 
    /**
     * Set by the first init of any instance and then kept, so every being compares owners against
     * that first owner.
     */
    static Object bossHandle = null; 

	@Override
	public void reinit(UserGameInfo info) {
    	 // Only gold_count is reset here; bossHandle keeps its value across reinit.
    	 gold_count = 0;
    }

	private void init(BeingInterface bi, BeingParams bp) {
		inf = new BeingInf();
		inf.E = bi.getEnergy(this);
		inf.M = bi.getMass(this, bi.getId(this));
		inf.ID = bi.getId(this);
	    BeingInitParam bip = null;
        // A missing parameter, or one of another type, falls back to FL_BORN.
        if( bp.parameter instanceof BeingInitParam ) {
        	bip = (BeingInitParam)bp.parameter;
        }
        if(bip != null) {
        	inf.fl = bip.fl;
        }
        else {
            inf.fl = BeingInf.FL_BORN;
        }
        if( bossHandle == null ) {
			bossHandle = bi.getOwner(this, inf.ID);
		}
        count_born = 0;
        count_step = 0;
        neighbourInfo = new ArrayList<PointInf>();
        inf.bornLoc = bi.getLocation(this);
		// 100 marks that no course is chosen yet, so the first getNextLocation draws one.
		course = 100;
	}
	
	private void updateBeingInf() {
		inf.E = bi.getEnergy(this);
		inf.M = bi.getMass(this, bi.getId(this));
		inf.ID = bi.getId(this);
	}
	
    public synchronized Event makeTurn(BeingInterface bi) {
    	this.bi = bi;
    	
        Event event = null;
        updateBeingInf();
        collectionNeighbourInfo();
        
        // An attack or move-attack takes priority over both flag behaviours.
        event = maybeAttack();
        
        if( event == null ) {
        	if(inf.fl == BeingInf.FL_BORN )
        		event = flBorn();
        	else if( inf.fl == BeingInf.FL_FREE )
        		event = flFree();
        }
        count_step++;
        return event;
    }

    public synchronized void processEvent(BeingInterface bi, Event e) {
    	this.bi = bi;
    	switch (e.kind() ) {
    	case BEING_BORN:
    		init(bi, (BeingParams)e.param());
    		break;
    	default:
    		break;
    	}
    }

    public String getName() {
        return "BrinovanBeing";
    }

    public BeingParams getParams() {
        return new BeingParams(M0, S0);
    }

    public String getOwnerName() {
        return "Brinovan";
    }

    private Event flBorn() {
    	Event event = null;
    	// Index 8 is the being's own point, since collectionNeighbourInfo appends it after eight
    	// neighbours.
    	PointInf cpi = neighbourInfo.get(8);
		// Breeding needs energy above 85% of mass, e.g. E > 6.8 when M = 8; otherwise the being
		// eats.
		if( inf.E > E_born * inf.M ) {
			BeingInitParam bip = new BeingInitParam();
    		// With kin = 2 and M = 8, growth must exceed 5 * 0.01 * 8 = 0.4. Rich points alternate
    		// FL_FREE and FL_BORN children by count_born parity; poorer points send every child
    		// out as FL_FREE.
    		if( neighbourInfo.get(8).eGrow > (cpi.kin.size()+3)*E_born_fl*inf.M ) {
    			if( count_born%2 == 0 ) {
    				bip.fl = BeingInf.FL_FREE;
    			}
    			else {
    				bip.fl = BeingInf.FL_BORN;
    			}
    		}
    		else {
    			bip.fl = BeingInf.FL_FREE;
    		}
    		BeingParams bp = new BeingParams(M0,S0,bip);
    		event = new Event(EventKind.ACTION_BORN, bp);
    		count_born++;
    	}
    	else {
    		event = new Event(EventKind.ACTION_EAT, inf.M);
    	}
    	return event;
	}

    private Event flFree() {
    	Event event = null;
    	PointInf cpi = neighbourInfo.get(8);
    	// A free being never settles on its birth point and always moves away from it.
    	if( cpi.loc.equals(inf.bornLoc) ) {
    		event = new Event(EventKind.ACTION_MOVE_TO, getNextLocation());
    	}
    	else if( cpi.eCount > 0 )
    		event = flFreeCPNN();
    	else 
    		event = flFreeCPN();
		// flFreeCPNN returns null when energy is sufficient but the point is unfit, so the being
		// moves on.
		if(event == null)
			event = new Event(EventKind.ACTION_MOVE_TO, getNextLocation());
    	return event;
    }
    
    private Event flFreeCPNN() {
    	PointInf cpi = neighbourInfo.get(8);
    	Event event = null;
		if( inf.E < KE_free * inf.M )
			event = new Event(EventKind.ACTION_EAT, inf.M);
		else if(checkPointFreeToBorn(cpi)) {
			inf.fl = BeingInf.FL_BORN;
			// Re-runs the whole turn as FL_BORN so the being breeds or eats this turn; count_step
			// then grows twice.
			event = makeTurn(bi);
		}
    	return event;
    }
    private Event flFreeCPN() {
    	Event event = null;
    	// Takes the first fit point in scan order; the own point is checked last.
    	for(PointInf pi : neighbourInfo ) {
    		if( checkPointFreeToBorn(pi) ) {
    			event = new Event(EventKind.ACTION_MOVE_TO, pi.loc);
    			break;
    		}
    	}
    	if( event == null ) {
			event = new Event(EventKind.ACTION_MOVE_TO, getNextLocation());
    	}
    	return event;
    }
	private boolean checkPointFreeToBorn(PointInf pi) {
		boolean ret = false;
    	float ec = pi.eCount;
		float eg = pi.eGrow;
		int ck = pi.kin.size();
		// The birth point never counts as fit. Otherwise a count of at least 20 qualifies, or
		// growth above kin * M * 0.05, e.g. 1.2 for kin = 3 and M = 8; with no kin, any positive
		// growth qualifies.
		if( ! pi.loc.equals(inf.bornLoc)) {
			if( ec >= 20)
				ret = true;
			if( eg > ck*inf.M*0.05f )
				ret = true;
		}
		return ret;
	}

    private Location getNextLocation() {
    	List<Location> locs = bi.getReachableLocations(this);
		List<Location> locs3 = new ArrayList<Location>();
		Location cl = neighbourInfo.get(8).loc;
		for(Location l : locs) {
			if(bi.distance(l, cl) == 3.0f )
				locs3.add(l);
		}
		// The course is redrawn on steps divisible by 5, so the being keeps a heading for several
		// moves.
		if( course == 100 ) {
			course = Util.rnd(16);
		}
		else if( count_step%5 == 0) {
	    	course = Util.rnd(16);
		}
    	return locs3.get(course);
    }
    private void collectionNeighbourInfo() {
    	neighbourInfo.clear();
    	// the being's own point goes last, after the neighbours
    	List<PointInfo> lp = new ArrayList<PointInfo>(bi.getNeighbourInfo(this));
    	lp.add(bi.getPointInfo(this));
       	Integer []others = null;

    	for(int i = 0; i < lp.size(); i++)
    	{
    		PointInf tmp_pi = new PointInf();
    		PointInfo tmp_pInfo = lp.get(i);
    		tmp_pi.eCount = tmp_pInfo.getCount(this);
    		tmp_pi.eGrow = tmp_pInfo.getGrowthRate(this);
    		tmp_pi.loc = tmp_pInfo.getLocation();
            // The array is passed back for reuse; a null entry ends the filled part.
            others = tmp_pInfo.getEntities(this, others);
            for (int j = 0; j < others.length; j++) {
            	if( others[j] == null )
            		break;
            	// Owners are compared by reference, not by equals.
            	if( bossHandle == bi.getOwner(this, others[j]) )
            		tmp_pi.kin.add(others[j]);
            	else
            		tmp_pi.enemy.add(others[j]);
            } 
            neighbourInfo.add(tmp_pi);
     	}
    }
    private Event maybeAttack() {
    	Event event = null;
    	// The loop does not stop at the first match, so the last point with enemies wins; an enemy
    	// on the own point is attacked directly.
    	for( PointInf pi : neighbourInfo ) {
    		if(pi.enemy.size() > 0 ) {
    			if( pi.loc.equals(neighbourInfo.get(8).loc)  )
    				event = new Event(EventKind.ACTION_ATTACK,pi.enemy.get(0));
    			else
    				event = new Event(EventKind.ACTION_MOVE_ATTACK, pi.enemy.get(0));
    		}
    	}
    	return event;
    }
}
