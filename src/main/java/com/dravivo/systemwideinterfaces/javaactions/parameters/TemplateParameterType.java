/*
 * Defines the five value types a template parameter may have, each carrying a text label.
 */
package com.dravivo.systemwideinterfaces.javaactions.parameters;

public enum TemplateParameterType {

    BOOLEAN("Boolean"), DATETIME("DateTime"), DECIMAL("Decimal"),
    INTEGER("Integer"), STRING("String");
    
    private String stringValue;
    
    private TemplateParameterType(String stringValue) {
        this.stringValue = stringValue;
    }
    
    /**
     * Returns the constructor's label, e.g. "DateTime" for DATETIME, which differs from name()'s
     * "DATETIME".
     */
    public String stringValue() {
        return stringValue;
    }
    
}
