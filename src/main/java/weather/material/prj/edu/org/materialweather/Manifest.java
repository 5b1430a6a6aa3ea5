/*
 * Exposes one permission name as a string constant inside a nested class.
 */
package weather.material.prj.edu.org.materialweather;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.mapfragment.permission.MAPS_RECEIVE";
    }
}
