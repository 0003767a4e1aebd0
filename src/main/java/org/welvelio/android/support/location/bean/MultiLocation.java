/*
 * Holds one located position: coordinates fixed when it is constructed, address parts set one by
 * one, and a Status telling how much of it is filled. Nothing here keeps Status in step with the
 * fields; whoever fills them must also set it.
 */
package org.welvelio.android.support.location.bean;

/**
 * A location from any provider: its coordinates, the address parts the geocoder found, and what it holds.
 */
public class MultiLocation {

    public enum Status {
        /** nothing could be located */
        NONE,
        /** coordinates only */
        HAS_LOCATION,
        /** coordinates and their address */
        HAS_LOCATION_ADDRESS
    }

    /**
     * Latitude and longitude have no setters. The no-arg constructor leaves both at 0.0, which is
     * a real point, so getStatus and not the coordinates tells whether there is a position.
     */
    private double latitude;
    private double longitude;
    /**
     * Each address part stays null until its setter is called.
     */
    private String countryName;
    private String countryCode;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String streetName;
    private String featureName;
    /**
     * Defaults to NONE, so a new object claims nothing.
     */
    private Status status = Status.NONE;
    /** true when the address was resolved from the coordinates */
    private boolean fromLocation;

    public MultiLocation() {
    }

    /**
     * Sets only the coordinates; status stays NONE until setStatus is called.
     */
    public MultiLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getCountryName() { return countryName; }
    public void setCountryName(String countryName) { this.countryName = countryName; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public String getProvinceName() { return provinceName; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getDistrictName() { return districtName; }
    public void setDistrictName(String districtName) { this.districtName = districtName; }
    public String getStreetName() { return streetName; }
    public void setStreetName(String streetName) { this.streetName = streetName; }
    public String getFeatureName() { return featureName; }
    public void setFeatureName(String featureName) { this.featureName = featureName; }
    public Status getStatus() { return status; }
    public void setStatus(Status status) { this.status = status; }
    public boolean isFromLocation() { return fromLocation; }
    public void setFromLocation(boolean fromLocation) { this.fromLocation = fromLocation; }
}
