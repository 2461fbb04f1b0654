/*
 * Data bean for one dimension's placement in a report definition or view: name, location, order,
 * optional width and ubication, rank metric and a list of excluded values. Width and ubication are
 * ints with companion flags, since an int cannot be null: setting either raises its flag, and the
 * delete method only lowers the flag while leaving the last value in place.
 * ReportManager.ExecuteAction changes location and order on properties taken from a report's
 * query.
 */
package com.ixrovan.reportgenerator.reportdefinitions;

/**
 * Class DimensionProperty: the placement of one dimension in a report.
 */
public class DimensionProperty implements java.io.Serializable {

    private java.lang.String _dimensionName;

    private int _width;

    /**
     * True only after setWidth; until then getWidth returns 0, which cannot be told apart from a
     * real width of 0 without this flag.
     */
    private boolean _has_width;

    private com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyLocationType _location;

    private com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyOrderType _order;

    private int _ubication;

    /**
     * True only after setUbication; getUbication returns 0 while this is false.
     */
    private boolean _has_ubication;

    private java.lang.String _rankMetricName;

    /**
     * Kept in insertion order; the same value may be added more than once.
     */
    private java.util.ArrayList _excludeValueList = new java.util.ArrayList();

    public void addExcludeValue(com.ixrovan.reportgenerator.reportdefinitions.ExcludeValue vExcludeValue)
    {
        _excludeValueList.add(vExcludeValue);
    } //-- void addExcludeValue(com.ixrovan.reportgenerator.reportdefinitions.ExcludeValue) 

    /**
     * Lowers the flag only, so getUbication still returns the old number; read hasUbication first.
     */
    public void deleteUbication()
    {
        this._has_ubication= false;
    } //-- void deleteUbication() 

    public void deleteWidth()
    {
        this._has_width= false;
    } //-- void deleteWidth() 

    public java.lang.String getDimensionName()
    {
        return this._dimensionName;
    } //-- java.lang.String getDimensionName() 

    /**
     * Returns a new array on each call, so changing the array leaves the list untouched, while the
     * ExcludeValue objects inside are shared.
     */
    public com.ixrovan.reportgenerator.reportdefinitions.ExcludeValue[] getExcludeValue()
    {
        return (com.ixrovan.reportgenerator.reportdefinitions.ExcludeValue[]) _excludeValueList.toArray(new com.ixrovan.reportgenerator.reportdefinitions.ExcludeValue[0]);
    } //-- com.ixrovan.reportgenerator.reportdefinitions.ExcludeValue[] getExcludeValue() 

    public com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyLocationType getLocation()
    {
        return this._location;
    } //-- com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyLocationType getLocation() 

    public com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyOrderType getOrder()
    {
        return this._order;
    } //-- com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyOrderType getOrder() 

    public java.lang.String getRankMetricName()
    {
        return this._rankMetricName;
    } //-- java.lang.String getRankMetricName() 

    public int getUbication()
    {
        return this._ubication;
    } //-- int getUbication() 

    public int getWidth()
    {
        return this._width;
    } //-- int getWidth() 

    public boolean hasUbication()
    {
        return this._has_ubication;
    } //-- boolean hasUbication() 

    public boolean hasWidth()
    {
        return this._has_width;
    } //-- boolean hasWidth() 

    public void setDimensionName(java.lang.String dimensionName)
    {
        this._dimensionName = dimensionName;
    } //-- void setDimensionName(java.lang.String) 

    public void setLocation(com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyLocationType location)
    {
        this._location = location;
    } //-- void setLocation(com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyLocationType) 

    public void setOrder(com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyOrderType order)
    {
        this._order = order;
    } //-- void setOrder(com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyOrderType) 

    public void setRankMetricName(java.lang.String rankMetricName)
    {
        this._rankMetricName = rankMetricName;
    } //-- void setRankMetricName(java.lang.String) 

    /**
     * Sets both the value and its flag, so a later deleteUbication followed by setUbication marks
     * it present again.
     */
    public void setUbication(int ubication)
    {
        this._ubication = ubication;
        this._has_ubication = true;
    } //-- void setUbication(int) 

    public void setWidth(int width)
    {
        this._width = width;
        this._has_width = true;
    } //-- void setWidth(int) 

}
