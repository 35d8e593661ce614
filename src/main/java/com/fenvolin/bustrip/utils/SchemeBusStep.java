/*
 * Wraps one AMap BusStep of a route scheme and adds six boolean flags: first or last step, start
 * or end overlap, and walk before or after. Callers set these after construction, and they all
 * start false. The constructor passes the source step's bus line, walk, railway, taxi, entrance
 * and exit to the inherited setters, and a null source gives an empty step.
 */
package com.fenvolin.bustrip.utils;

import com.amap.api.services.route.BusStep;

public class SchemeBusStep extends BusStep {

    private boolean firstStep = false;
    private boolean lastStep = false;
    private boolean startOverlap = false;
    private boolean endOverlap = false;
    private boolean walkBefore = false;
    private boolean walkAfter = false;

    public SchemeBusStep(BusStep step) {
        // With a null step, no parts are set and only the default flags remain.
        if (null != step) {
            setBusLine(step.getBusLine());
            setWalk(step.getWalk());
            setRailway(step.getRailway());
            setTaxi(step.getTaxi());
            setEntrance(step.getEntrance());
            setExit(step.getExit());
        }
    }

    public boolean isLastStep() {
        return lastStep;
    }

    public boolean isWalkAfter() {
        return walkAfter;
    }

    public boolean isStartOverlap() {
        return startOverlap;
    }

    public boolean isWalkBefore() {
        return walkBefore;
    }

    public boolean isEndOverlap() {
        return endOverlap;
    }

    public boolean isFirstStep() {
        return firstStep;
    }

    public void setLastStep(boolean lastStep) {
        this.lastStep = lastStep;
    }

    public void setWalkAfter(boolean walkAfter) {
        this.walkAfter = walkAfter;
    }

    public void setStartOverlap(boolean startOverlap) {
        this.startOverlap = startOverlap;
    }

    public void setWalkBefore(boolean walkBefore) {
        this.walkBefore = walkBefore;
    }

    public void setEndOverlap(boolean endOverlap) {
        this.endOverlap = endOverlap;
    }

    public void setFirstStep(boolean firstStep) {
        this.firstStep = firstStep;
    }
}
