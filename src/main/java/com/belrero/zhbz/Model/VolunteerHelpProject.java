/*
 * Pairs a year, kept as text, with a list of HelpProject entries; both start null, and the list is
 * stored and returned by reference, not copied.
 */
package com.belrero.zhbz.Model;

import java.util.List;

public class VolunteerHelpProject {
    private String projectYear;
    private List<HelpProject> helpProject;

    public String getProjectYear() {
        return projectYear;
    }

    public void setProjectYear(String projectYear) {
        this.projectYear = projectYear;
    }

    public List<HelpProject> getHelpProject() {
        return helpProject;
    }

    public void setHelpProject(List<HelpProject> helpProject) {
        this.helpProject = helpProject;
    }
}
