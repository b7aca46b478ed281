/*
 * Bundles an employee key and an opportunity key into one parameter object. The public fields sit
 * below their accessors, which only read or write them.
 */
package app.opportunity.model;

import app.core.fragment.model.BaseModel2;

public class EmployeeOpportunityParams extends BaseModel2 {
    public String getEmployeeKey() {
        return employeeKey;
    }

    public String getOpportunityKey() {
        return opportunityKey;
    }

    public void setEmployeeKey(String employeeKey) {
        this.employeeKey = employeeKey;
    }

    public void setOpportunityKey(String opportunityKey) {
        this.opportunityKey = opportunityKey;
    }

    public String employeeKey;
    public String opportunityKey;


}
