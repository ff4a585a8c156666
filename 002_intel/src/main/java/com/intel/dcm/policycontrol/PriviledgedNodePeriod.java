/*
 * Describes one privileged window for a node with its budget, optionally bounded by a date range,
 * a daily hour range and a set of days. A negative hour, or a null or empty day array, means no
 * restriction on that axis. A period with no bounds at all counts as forever. Periods compare
 * equal by field values, sort by start time, test overlap with each other, and test whether a
 * given day or hour falls inside.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.Day;

import java.util.Date;

class PriviledgedNodePeriod implements Comparable<PriviledgedNodePeriod> {
    public int nodeId;
    public boolean isStatic;
    public int budget;
    public Date startTime;
    public Date endTime;
    public int startHour;
    public int endHour;
    public Day[] days;
    /**
     * Set once by checkForever at construction, so later writes to the public fields do not update
     * it.
     */
    private boolean forever;
    /**
     * Forever requires both dates null, both hours exactly -1, and days null or empty.
     */
    private void checkForever() {
        if (this.startTime == null && this.endTime == null 
                && this.startHour == -1 && this.endHour == -1
                && (this.days == null || this.days.length == 0)
            ) {
            this.forever = true;
        } else {
            this.forever = false;
        }
    }
    
    public PriviledgedNodePeriod(int nodeId, boolean isStatic, int budget, 
            Date startTime, Date endTime, 
            int startHour, int endHour, Day[] days) {
        this.nodeId = nodeId;
        this.isStatic = isStatic;
        this.budget = budget;
        
        //copy the dates
        if (startTime == null) { 
            this.startTime = null;
        } else {
            // Dates are cloned and the day array copied, so a caller changing its own Date or
            // array afterwards does not alter this period.
            this.startTime = (Date)startTime.clone();
        }
        if (endTime == null) {
            this.endTime = null;
        } else {
            this.endTime = (Date)endTime.clone();
        }
        
        this.startHour = startHour;
        this.endHour = endHour;
        
        if (days == null) {
            this.days = null;
        } else {
            this.days = new Day[days.length];
            for (int i = 0; i < days.length; i++) {
                this.days[i] = days[i]; // shallow copy should be ok
            }
        }

        checkForever();
    }
    
    /**
     * Passing the fields back through the constructor gives the copy its own dates and day array.
     */
    public PriviledgedNodePeriod copy() {
        return new PriviledgedNodePeriod(nodeId, isStatic, budget, 
                startTime, endTime, 
                startHour, endHour, days);
    }
    
    /**
     * Compares every field with null-aware checks: each date must be null on both sides or the
     * same instant. Days must match element by element in the same order, so the same days listed
     * in a different order are not the same.
     */
    public boolean same(PriviledgedNodePeriod other) {
        if ( nodeId == other.nodeId 
                && isStatic == other.isStatic
                && budget == other.budget 
                && 
                    !((startTime == null && other.startTime != null) 
                            || (startTime != null && other.startTime == null)
                            || (startTime != null && other.startTime != null 
                                    && startTime.compareTo(other.startTime) != 0))
                && 
                    !((endTime == null && other.endTime != null) 
                            || (endTime != null && other.endTime == null)
                            || (endTime != null && other.endTime != null 
                                    && endTime.compareTo(other.endTime) != 0))
                && startHour == other.startHour 
                && endHour == other.endHour
                && 
                    !((days == null && other.days != null) 
                            || (days != null && other.days == null)
                            || (days != null && other.days != null 
                                    && days.length != other.days.length))
            ) {
            if (days != null && other.days != null) {
                for (int i = 0; i < days.length; i++) {
                    if (days[i] != other.days[i]) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }
    
    public boolean isForever() {
        return this.forever;
    }
    
    private boolean checkDayOverlap(Day[] x, Day[] y) {
        for (Day day1 : x) {
            for (Day day2 : y) {
                if (day1 == day2) {
                    return true;
                }
            }
        }
        
        return false; 
    }
    
    /**
     * Treats both as half-open ranges [s,e), so a negative bound, which marks an unused split
     * half, gives false. Ranges that only touch, such as 8-12 and 12-14, do not overlap.
     */
    private boolean checkRangeOverlap (int s1, int e1, int s2, int e2) {
        if ( s1 < 0 || e1 < 0 || s2 < 0 || e2 < 0) {
            return false;
        } else {
            if (e1 <= s2 || s1 >= e2) {
                return false;
            } else {
                return true;
            }
        }
    }
    
    /**
     * Each axis can only rule an overlap out, and only when both periods bound it; an axis left
     * open on either side counts as overlapping. Two periods on disjoint days never overlap, while
     * a forever period overlaps everything.
     */
    public boolean overlap(PriviledgedNodePeriod other) {
        if ( isForever() || other.isForever() ) {
            return true;
        }
        
        if (days != null && other.days != null && days.length > 0 && other.days.length > 0) {
            if (!checkDayOverlap(days, other.days)) {
                return false;
            }
        }
        if (startTime != null && endTime != null 
                && other.startTime != null && other.endTime != null) {
            // Date ranges overlap only when each one ends strictly after the other starts.
            if ( !( endTime.after(other.startTime) 
                    && startTime.before(other.endTime) )
                ) {
                return false;
            }
        }
        if (startHour >= 0 && endHour >= 0 
                && other.startHour >= 0 && other.endHour >= 0) {
            int as1, ae1, as2 = -1, ae2 = -1; // range A
            int bs1, be1, bs2 = -1, be2 = -1; // range B

            as1 = this.startHour;
            ae1 = this.endHour;

            // An hour range that wraps past midnight is split in two, so 22-2 becomes [22,24) and
            // [0,2). Against 1-3, the halves [22,24) and [1,3) fail since 22 >= 3, but [0,2) and
            // [1,3) overlap, so the periods overlap.
            if (ae1 < as1) {
                // need to split into 2 ranges, as2 and ae2 are to be assigned.
                as2 = 0;
                ae2 = ae1;
                ae1 = 24;
            }

            bs1 = other.startHour;
            be1 = other.endHour;

            if (be1 < bs1) {
                // need to split into 2 ranges, bs2 and be2 are to be assigned.
                bs2 = 0;
                be2 = be1;
                be1 = 24;
            }
            if (
                    !checkRangeOverlap(as1, ae1, bs1, be1) 
                    && !checkRangeOverlap(as1, ae1, bs2, be2)
                    && !checkRangeOverlap(as2, ae2, bs1, be1) 
                    && !checkRangeOverlap(as2, ae2, bs2, be2)
                ) {
                return false;
            }
        }
        
        return true;
    }
    
    @Override
    public int compareTo(PriviledgedNodePeriod x) {
        // Null start times sort first, and two nulls compare equal.
        if (startTime == null) {
            return (x.startTime == null) ? 0 : -1;
        } else if (x.startTime == null) {
            return 1;
        } else {
            return startTime.compareTo(x.startTime);
        }
    }
    
    // return if this period includes the specified day
    public boolean matchDay(Day day) {
        // A null or empty day array matches every day.
        if (days == null || days.length == 0) {
            return true;
        } else {
            for (Day eachDay : days) {
                if (eachDay == day) {
                    return true;
                }
            }
            return false;
        }
    }
    
    // return if this period includes the specified hour
    public boolean matchHour(int hour) {
        if ( startHour < 0 || endHour < 0 ) {
            // all hours
            return true;
        } else {
            // With start 22 and end 2, hours 22, 23, 0 and 1 match and 2 does not. A start equal
            // to the end matches no hour.
            if (startHour <= endHour) {
                // normal range, start <= hour < end
                if (hour >= startHour && hour < endHour) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // abnormal range, split into start <= hour < 24; 0 <= hour < end
                if (hour >= startHour || hour < endHour) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }
}
