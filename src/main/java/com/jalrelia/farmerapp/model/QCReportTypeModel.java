/*
 * Pairs an Id with a report-type name, both strings kept unchanged; the name accessors keep the
 * field's spelling, getReportTypeNamel.
 */
package com.jalrelia.farmerapp.model;

public class QCReportTypeModel {

    private String Id;
    private String ReportTypeNamel;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getReportTypeNamel() {
        return ReportTypeNamel;
    }

    public void setReportTypeNamel(String reportTypeNamel) {
        ReportTypeNamel = reportTypeNamel;
    }
}
