/*
 * Orders stops by name via compareValues, which ranks a null name lowest.
 */
package lannovik.lannovik.fragments.takeanddrive.mapfragment

import lannovik.lannovik.model.takeAndDrive.Stop

class StopNameComparator : Comparator<Stop> {
    override fun compare(o1: Stop, o2: Stop): Int = compareValues(o1.name, o2.name)
}
