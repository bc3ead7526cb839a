/*
 * Serializable bean for a clause, holding its id, display name and an attachment URL as plain
 * strings with no checks.
 */
package com.prirator.xyz.model.plan;

import java.io.Serializable;

public class Clauses implements Serializable {

    /**
     * A fixed version id keeps serialized forms compatible as long as the field set stays the
     * same.
     */
    private static final long serialVersionUID = 1L;

    private String clauseId;
    
    private String name;
    
    private String attachUrl;

    public String getClauseId() {
        return clauseId;
    }

    public String getName() {
        return name;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setClauseId(String clauseId) {
        this.clauseId = clauseId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }
    
}
