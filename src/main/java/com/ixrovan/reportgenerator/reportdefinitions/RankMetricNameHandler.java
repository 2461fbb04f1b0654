/*
 * Gets and sets the optional RankMetricName string attribute of a DimensionProperty for Castor;
 * DimensionPropertyDescriptor registers it with whitespace preserved and no minimum occurrence.
 */
package com.ixrovan.reportgenerator.reportdefinitions;

class RankMetricNameHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final DimensionPropertyDescriptor owner;

    RankMetricNameHandler(DimensionPropertyDescriptor owner) {
        super();
        this.owner = owner;
    }
    

    public Object getValue( Object object ) 
        throws IllegalStateException
    {
        DimensionProperty target = (DimensionProperty) object;
        return target.getRankMetricName();
    }
    public void setValue( Object object, Object value) 
        throws IllegalStateException, IllegalArgumentException
    {
        try {
            DimensionProperty target = (DimensionProperty) object;
            // A non-String value fails this cast, and the catch below turns that into an
            // IllegalStateException.
            target.setRankMetricName( (String) value);
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }
    public Object newInstance( Object parent ) {
        return null;
    }
}
