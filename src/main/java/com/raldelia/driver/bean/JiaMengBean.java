/*
 * Holds one flat record of String fields, three Boolean flags and a nested agent record, all set
 * and read through plain accessors. No method checks, copies or combines values, so whatever a
 * caller sets, including null, comes back unchanged. The agent is held by reference, so changes
 * made through the AgentBean returned by getAgent show up in this record too.
 */
package com.raldelia.driver.bean;

public class JiaMengBean {

    private String asr;
    private String htel;
    /**
     * Typed as the static nested AgentBean declared at the bottom of this class; it stays null
     * until setAgent is called.
     */
    private AgentBean agent;
    private String scode;
    private String ast;
    private String tname;
    /**
     * stop, plan and route are Boolean wrappers, not boolean, so each starts as null and can stay
     * null. Unboxing a null one in a condition such as if (getStop()) throws NullPointerException,
     * so compare against null or use Boolean.TRUE.equals before branching on it.
     */
    private Boolean stop;
    private String memo;
    private String psr;
    private Boolean plan;
    private String asa;
    private String tcode;
    private String pst;
    private Boolean route;
    private String sname;
    private String psa;
    private String ctel;
    private String name;
    private String id;

    public String getAsr() {
        return asr;
    }

    public void setAsr(String asr) {
        this.asr = asr;
    }

    public String getHtel() {
        return htel;
    }

    public void setHtel(String htel) {
        this.htel = htel;
    }

    public AgentBean getAgent() {
        return agent;
    }

    public void setAgent(AgentBean agent) {
        this.agent = agent;
    }

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public String getAst() {
        return ast;
    }

    public void setAst(String ast) {
        this.ast = ast;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPsr() {
        return psr;
    }

    public void setPsr(String psr) {
        this.psr = psr;
    }

    public String getAsa() {
        return asa;
    }

    public void setAsa(String asa) {
        this.asa = asa;
    }

    public String getTcode() {
        return tcode;
    }

    public void setTcode(String tcode) {
        this.tcode = tcode;
    }

    public String getPst() {
        return pst;
    }

    public void setPst(String pst) {
        this.pst = pst;
    }

    public Boolean getRoute() {
        return route;
    }

    public void setRoute(Boolean route) {
        this.route = route;
    }

    public Boolean getStop() {
        return stop;
    }

    public void setStop(Boolean stop) {
        this.stop = stop;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getCtel() {
        return ctel;
    }

    public void setCtel(String ctel) {
        this.ctel = ctel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getPlan() {
        return plan;
    }

    public void setPlan(Boolean plan) {
        this.plan = plan;
    }

    public String getPsa() {
        return psa;
    }

    public void setPsa(String psa) {
        this.psa = psa;
    }

    /**
     * Static nested type, so it can be built without a JiaMengBean instance; it holds only the id
     * and name strings, both null until set.
     */
    public static class AgentBean {

        private String id;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
