/*
 * Holds one dimension value, as text, for the exclude list that DimensionProperty keeps in
 * insertion order.
 */
package com.ixrovan.reportgenerator.reportdefinitions;

/**
 * Class ExcludeValue: a dimension value left out of a report.
 */
public class ExcludeValue implements java.io.Serializable {

    private java.lang.String _value;

    public java.lang.String getValue()
    {
        return this._value;
    } //-- java.lang.String getValue() 

    public void setValue(java.lang.String value)
    {
        this._value = value;
    } //-- void setValue(java.lang.String) 

}
