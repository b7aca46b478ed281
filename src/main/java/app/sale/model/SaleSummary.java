/*
 * Empty BaseModel2 subclass that declares no fields of its own.
 */
package app.sale.model;

import app.core.fragment.model.BaseModel2;

public class SaleSummary extends BaseModel2 {
}
