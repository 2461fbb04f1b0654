/*
 * Maps the optional int Width attribute of a DimensionProperty to boxed Integer values, which
 * DimensionPropertyDescriptor checks with an IntegerValidator. hasWidth and deleteWidth keep an
 * unset width apart from a width of 0.
 */
package com.ixrovan.reportgenerator.reportdefinitions;

class WidthHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final DimensionPropertyDescriptor owner;

    WidthHandler(DimensionPropertyDescriptor owner) {
        super();
        this.owner = owner;
    }
    

    public Object getValue( Object object ) 
        throws IllegalStateException
    {
        DimensionProperty target = (DimensionProperty) object;
        if(!target.hasWidth()) { return null; }
        return new Integer(target.getWidth());
    }
    public void setValue( Object object, Object value) 
        throws IllegalStateException, IllegalArgumentException
    {
        try {
            DimensionProperty target = (DimensionProperty) object;
            // a null value clears the width
            if (value == null) { target.deleteWidth(); return; }
            // This unboxes the value, so Integer 120 becomes width 120; a non-Integer fails the
            // cast and is rethrown as IllegalStateException.
            target.setWidth( ((Integer) value).intValue());
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }
    public Object newInstance( Object parent ) {
        return null;
    }
}
