/*
 * Gets and sets the Order attribute of a DimensionProperty; DimensionPropertyDescriptor wraps this
 * handler in an EnumFieldHandler for DimensionPropertyOrderType and, unlike Location, does not
 * mark it required.
 */
package com.ixrovan.reportgenerator.reportdefinitions;

class OrderHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final DimensionPropertyDescriptor owner;

    OrderHandler(DimensionPropertyDescriptor owner) {
        super();
        this.owner = owner;
    }
    

    public Object getValue( Object object ) 
        throws IllegalStateException
    {
        DimensionProperty target = (DimensionProperty) object;
        return target.getOrder();
    }
    public void setValue( Object object, Object value) 
        throws IllegalStateException, IllegalArgumentException
    {
        try {
            DimensionProperty target = (DimensionProperty) object;
            // A value of any other type fails this cast and surfaces as IllegalStateException with
            // only the original exception's text.
            target.setOrder( (com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyOrderType) value);
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }
    public Object newInstance( Object parent ) {
        return null;
    }
}
