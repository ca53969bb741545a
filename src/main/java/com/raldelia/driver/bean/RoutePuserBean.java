/*
 * Represents one entry in a sectioned list, either a header or a data row, with String, int and
 * boolean fields set and read through plain accessors. The header flag is fixed by the only
 * constructor and can be changed later with setHeader. That flag, together with enter, decides
 * what getItemType returns to the list code: -99 for headers, 44 for rows with enter true, and 55
 * for the other rows.
 */
package com.raldelia.driver.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 路线乘客
 */
public class RoutePuserBean extends JSectionEntity implements Serializable, MultiItemEntity {

    /**
     * tsum, adult, child and thing are ints that read as 0 when unset; nothing here derives tsum
     * from adult, child or thing or checks it against them.
     */
    private int tsum;
    private String id;
    private String oamt;
    private int adult;
    private int child;
    private boolean cdel;
    private int thing;
    private String taddr;
    private String tname;
    private String tloc;
    private String sloc;
    private String rmob;
    private String sname;
    private String saddr;
    private String pamt;
    private String ramt;
    private String mob;
    /**
     * enter chooses between the two row item types in getItemType and has no effect on a header
     * entry.
     */
    private boolean enter;

    public boolean isEnter() {
        return enter;
    }

    public void setEnter(boolean enter) {
        this.enter = enter;
    }

    private boolean paid;
    private String camt;

    private String source;
    private String memo;
    private String din;
    /**
     * The false initializer never survives construction, because the only constructor assigns its
     * argument over it.
     */
    private boolean isHeader = false;

    /**
     * The only constructor, so there is no no-argument constructor; every other field starts at
     * its default (null, 0 or false) and must be set afterwards.
     */
    public RoutePuserBean(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public String getDin() {
        return din;
    }

    public void setDin(String din) {
        this.din = din;
    }

    @Override
    public int getItemType() {
        // The header check runs first, so a header with enter set still returns -99. For rows,
        // isHeader false with enter true gives 44, and with enter false gives 55.
        if (isHeader()) {
            // section header item type
            return -99;
        } else {
            if (isEnter()) {
                return isOrderOk;
            } else {
                return isOrderToOk;
            }
        }
    }

    /**
     * Public, so code outside can match these values against getItemType results; both differ from
     * the -99 header value, so the three item types never collide.
     */
    public static final int isOrderOk = 44;
    public static final int isOrderToOk = 55;

    /**
     * Overrides the JSectionEntity method and returns the value set by the constructor or
     * setHeader; getItemType calls this method instead of reading the field, so a subclass
     * override would change the item type as well.
     */
    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public int getTsum() {
        return tsum;
    }

    public void setTsum(int tsum) {
        this.tsum = tsum;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getTamt() {
        return tamt;
    }

    public void setTamt(String tamt) {
        this.tamt = tamt;
    }

    public String getRamt() {
        return ramt;
    }

    public void setRamt(String ramt) {
        this.ramt = ramt;
    }

    public boolean isCdel() {
        return cdel;
    }

    public void setCdel(boolean cdel) {
        this.cdel = cdel;
    }

    public String getSaddr() {
        return saddr;
    }

    public void setSaddr(String saddr) {
        this.saddr = saddr;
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

    /**
     * Declared below its accessors; like oamt, pamt, ramt and camt, tamt is stored as text with no
     * parsing, so arithmetic on it is left to callers.
     */
    private String tamt;

    public String getOamt() {
        return oamt;
    }

    public void setOamt(String oamt) {
        this.oamt = oamt;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCamt() {
        return camt;
    }

    public void setCamt(String camt) {
        this.camt = camt;
    }

    public String getPamt() {
        return pamt;
    }

    public void setPamt(String pamt) {
        this.pamt = pamt;
    }

    public String getTaddr() {
        return taddr;
    }

    public void setTaddr(String taddr) {
        this.taddr = taddr;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSloc() {
        return sloc;
    }

    public void setSloc(String sloc) {
        this.sloc = sloc;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public String getTloc() {
        return tloc;
    }

    public void setTloc(String tloc) {
        this.tloc = tloc;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRmob() {
        return rmob;
    }

    public void setRmob(String rmob) {
        this.rmob = rmob;
    }

    public int getAdult() {
        return adult;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public int getThing() {
        return thing;
    }

    public void setThing(int thing) {
        this.thing = thing;
    }

    public int getChild() {
        return child;
    }

    public void setChild(int child) {
        this.child = child;
    }
}
