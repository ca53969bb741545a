/*
 * Models one nested record as a tree of plain accessor classes. The top-level object holds
 * strings, ints and booleans directly and refers to static nested objects for create, start,
 * accept, arrive, cancel, eval, source, target and change, and change holds its own target type.
 * Nothing is computed or checked: each setter stores its argument and each getter returns it, so
 * nested objects are shared by reference and stay null until set. The nested types reuse field
 * names with different types, so a caller reading the same name from two of them must check which
 * type it gets.
 */
package com.raldelia.driver.bean;

public class OrderDetailBean {

    /**
     * The fields whose names end in amt (oamt, ramt, apamt, ppamt, rfdamt, damt, camt) are
     * Strings, so any caller doing arithmetic must parse them and handle null or non-numeric text
     * itself.
     */
    private String oamt;
    /**
     * Inside this class the name AcceptBean resolves to the nested OrderDetailBean.AcceptBean
     * declared below, not to com.raldelia.driver.bean.AcceptBean, because a member type shadows a
     * same-named type from the package. The two have unrelated fields and cannot be assigned to
     * each other.
     */
    private AcceptBean accept;
    /**
     * Refers to the nested OrderDetailBean.TargetBean; ChangeBean declares its own TargetBean with
     * the same fields, and an instance of one cannot be stored in a field typed as the other.
     */
    private TargetBean target;
    private String pmob;
    private String apbid;
    private String pname;
    /**
     * apaid and pre are primitive booleans read through isApaid and isPre, so an unset value reads
     * as false and cannot be told apart from an explicit false.
     */
    private boolean apaid;
    private String rfdbid;
    private String rmil;
    /**
     * The int fields depart, bmin, dmin, prebuy, finish, rmin and nmin read as 0 when never set,
     * so 0 cannot be told apart from absent. The String fields beside them, such as bmil, dmil,
     * rmil and nmil, stay null instead.
     */
    private int depart;
    private int bmin;
    private String ramt;
    /**
     * Like every nested-object field here, cancel is null until its setter runs, so a chain such
     * as getCancel().getMemo() throws NullPointerException unless getCancel is checked first.
     */
    private CancelBean cancel;
    private String bmil;
    private int dmin;
    private EvalBean eval;
    private String dmil;
    private String din;
    private String apamt;
    private CreateBean create;
    private String ppamt;
    /**
     * A free String; this class enforces no set of allowed values, and the state field inside
     * ChangeBean is a separate value that nothing here keeps in step with it.
     */
    private String state;
    private ArriveBean arrive;
    private SourceBean source;
    private int prebuy;
    private String pconf;
    private String id;
    private int finish;
    /**
     * pinitm, pinitf and pinitt are three independent Strings; nothing here relates them, orders
     * them or checks their format.
     */
    private String pinitm;
    private String pinitf;
    private String pinitt;
    private String nta;
    private String dta;
    private String dma;
    private String nma;
    private String nmil;
    private boolean pre;
    private String rfdamt;
    private String pin;
    private int rmin;
    private String ppcnl;
    private int nmin;
    private String apcnl;
    /**
     * Points to a ChangeBean whose finish is a boolean, unlike the int finish on this class; the
     * two are separate values, and setting one leaves the other unchanged.
     */
    private ChangeBean change;
    private String damt;

    public String getDamt() {
        return damt;
    }

    public void setDamt(String damt) {
        this.damt = damt;
    }

    public boolean isPre() {
        return pre;
    }

    public void setPre(boolean pre) {
        this.pre = pre;
    }

    public String getNma() {
        return nma;
    }

    public void setNma(String nma) {
        this.nma = nma;
    }

    public String getPinitf() {
        return pinitf;
    }

    public void setPinitf(String pinitf) {
        this.pinitf = pinitf;
    }

    public String getPinitt() {
        return pinitt;
    }

    public void setPinitt(String pinitt) {
        this.pinitt = pinitt;
    }

    public String getPinitm() {
        return pinitm;
    }

    public void setPinitm(String pinitm) {
        this.pinitm = pinitm;
    }

    public String getDma() {
        return dma;
    }

    public void setDma(String dma) {
        this.dma = dma;
    }

    public String getDta() {
        return dta;
    }

    public void setDta(String dta) {
        this.dta = dta;
    }

    public String getNta() {
        return nta;
    }

    public void setNta(String nta) {
        this.nta = nta;
    }

    public String getBmil() {
        return bmil;
    }

    public void setBmil(String bmil) {
        this.bmil = bmil;
    }

    /**
     * Returns the stored reference itself, so edits made through the returned CancelBean change
     * this record; it returns null until setCancel is called.
     */
    public CancelBean getCancel() {
        return cancel;
    }

    public void setCancel(CancelBean cancel) {
        this.cancel = cancel;
    }

    public int getDmin() {
        return dmin;
    }

    public void setDmin(int dmin) {
        this.dmin = dmin;
    }

    public String getDmil() {
        return dmil;
    }

    public void setDmil(String dmil) {
        this.dmil = dmil;
    }

    public String getDin() {
        return din;
    }

    public void setDin(String din) {
        this.din = din;
    }

    public String getOamt() {
        return oamt;
    }

    public void setOamt(String oamt) {
        this.oamt = oamt;
    }

    public SourceBean getSource() {
        return source;
    }

    public void setSource(SourceBean source) {
        this.source = source;
    }

    public String getPconf() {
        return pconf;
    }

    public void setPconf(String pconf) {
        this.pconf = pconf;
    }

    public String getRfdamt() {
        return rfdamt;
    }

    public void setRfdamt(String rfdamt) {
        this.rfdamt = rfdamt;
    }

    public String getNmil() {
        return nmil;
    }

    public void setNmil(String nmil) {
        this.nmil = nmil;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public int getRmin() {
        return rmin;
    }

    public void setRmin(int rmin) {
        this.rmin = rmin;
    }

    public String getPpamt() {
        return ppamt;
    }

    public void setPpamt(String ppamt) {
        this.ppamt = ppamt;
    }

    public ArriveBean getArrive() {
        return arrive;
    }

    public void setArrive(ArriveBean arrive) {
        this.arrive = arrive;
    }

    public int getPrebuy() {
        return prebuy;
    }

    public void setPrebuy(int prebuy) {
        this.prebuy = prebuy;
    }

    public int getNmin() {
        return nmin;
    }

    public void setNmin(int nmin) {
        this.nmin = nmin;
    }

    public String getApcnl() {
        return apcnl;
    }

    public void setApcnl(String apcnl) {
        this.apcnl = apcnl;
    }

    public String getRfdbid() {
        return rfdbid;
    }

    public void setRfdbid(String rfdbid) {
        this.rfdbid = rfdbid;
    }

    public CreateBean getCreate() {
        return create;
    }

    public void setCreate(CreateBean create) {
        this.create = create;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getDepart() {
        return depart;
    }

    public void setDepart(int depart) {
        this.depart = depart;
    }

    public int getBmin() {
        return bmin;
    }

    public void setBmin(int bmin) {
        this.bmin = bmin;
    }

    public String getRamt() {
        return ramt;
    }

    public void setRamt(String ramt) {
        this.ramt = ramt;
    }

    public String getPpbid() {
        return ppbid;
    }

    public void setPpbid(String ppbid) {
        this.ppbid = ppbid;
    }

    /**
     * ppbid, os, start and camt are declared between accessors rather than with the other fields.
     * Java fields are in scope throughout the class body, so the accessors above them compile and
     * behave the same.
     */
    private String ppbid;

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    private String os;

    public String getPmob() {
        return pmob;
    }

    public void setPmob(String pmob) {
        this.pmob = pmob;
    }

    public String getApbid() {
        return apbid;
    }

    public void setApbid(String apbid) {
        this.apbid = apbid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public boolean isApaid() {
        return apaid;
    }

    public void setApaid(boolean apaid) {
        this.apaid = apaid;
    }

    public StartBean getStart() {
        return start;
    }

    public void setStart(StartBean start) {
        this.start = start;
    }

    /**
     * Typed as the nested StartBean, whose psec is a String, unlike CreateBean.psec, which is a
     * long.
     */
    private StartBean start;

    public String getRmil() {
        return rmil;
    }

    public void setRmil(String rmil) {
        this.rmil = rmil;
    }

    public String getCamt() {
        return camt;
    }

    public void setCamt(String camt) {
        this.camt = camt;
    }

    private String camt;

    public AcceptBean getAccept() {
        return accept;
    }

    public void setAccept(AcceptBean accept) {
        this.accept = accept;
    }

    public TargetBean getTarget() {
        return target;
    }

    public void setTarget(TargetBean target) {
        this.target = target;
    }

    public String getApamt() {
        return apamt;
    }

    public void setApamt(String apamt) {
        this.apamt = apamt;
    }

    public EvalBean getEval() {
        return eval;
    }

    public void setEval(EvalBean eval) {
        this.eval = eval;
    }

    public String getPpcnl() {
        return ppcnl;
    }

    public void setPpcnl(String ppcnl) {
        this.ppcnl = ppcnl;
    }

    public ChangeBean getChange() {
        return change;
    }

    public void setChange(ChangeBean change) {
        this.change = change;
    }

    /**
     * Holds only the flg boolean, which reads as false until set; it is reached through getEval,
     * which returns null until an EvalBean has been stored.
     */
    public static class EvalBean {

        private boolean flg;

        public boolean isFlg() {
            return flg;
        }

        public void setFlg(boolean flg) {
            this.flg = flg;
        }
    }

    /**
     * Unlike StartBean, AcceptBean, ArriveBean and CancelBean, this type has no dsec or dloc field
     * and stores psec as a long rather than a String; time is an int in all five.
     */
    public static class CreateBean {

        private String ploc;
        /**
         * A long, so a value beyond the int range such as 3000000000 (above Integer.MAX_VALUE,
         * 2147483647) fits; it reads as 0 when unset.
         */
        private long psec;
        private int time;

        public String getPloc() {
            return ploc;
        }

        public void setPloc(String ploc) {
            this.ploc = ploc;
        }

        public long getPsec() {
            return psec;
        }

        public void setPsec(long psec) {
            this.psec = psec;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * Same five fields with the same types as ArriveBean, yet a separate class, so a StartBean
     * cannot be passed where an ArriveBean is expected; its fields are declared after the
     * accessors.
     */
    public static class StartBean {
        private String dsec;

        public String getDsec() {
            return dsec;
        }

        public void setDsec(String dsec) {
            this.dsec = dsec;
        }

        public String getDloc() {
            return dloc;
        }

        public void setDloc(String dloc) {
            this.dloc = dloc;
        }

        public String getPloc() {
            return ploc;
        }

        public void setPloc(String ploc) {
            this.ploc = ploc;
        }

        public String getPsec() {
            return psec;
        }

        public void setPsec(String psec) {
            this.psec = psec;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        private String dloc;
        private String ploc;
        private String psec;
        private int time;
    }

    /**
     * Nested type that shadows the package-level AcceptBean throughout OrderDetailBean; code
     * outside this class has to write OrderDetailBean.AcceptBean to reach this one.
     */
    public static class AcceptBean {

        /**
         * dsec is an int here, whereas StartBean, ArriveBean and CancelBean hold dsec as a String,
         * so code copying dsec between these types must convert it, for example with
         * String.valueOf or Integer.parseInt, and handle text that does not parse.
         */
        private int dsec;
        private String dloc;
        private String ploc;
        private String psec;
        private int time;

        public int getDsec() {
            return dsec;
        }

        public void setDsec(int dsec) {
            this.dsec = dsec;
        }

        public String getDloc() {
            return dloc;
        }

        public void setDloc(String dloc) {
            this.dloc = dloc;
        }

        public String getPloc() {
            return ploc;
        }

        public void setPloc(String ploc) {
            this.ploc = ploc;
        }

        public String getPsec() {
            return psec;
        }

        public void setPsec(String psec) {
            this.psec = psec;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * Six String fields matching SourceBean and ChangeBean.TargetBean in name and type; the three
     * classes share no supertype besides Object, so code that handles all three needs a separate
     * copy step or overload for each.
     */
    public static class TargetBean {

        private String info;
        private String loc;
        private String code;
        private String city;
        private String name;
        private String addr;

        public String getLoc() {
            return loc;
        }

        public void setLoc(String loc) {
            this.loc = loc;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Same field layout as StartBean: dsec and psec are Strings here, unlike AcceptBean.dsec (int)
     * and CreateBean.psec (long).
     */
    public static class ArriveBean {
        private String dsec;
        private String dloc;
        private String ploc;
        private String psec;
        private int time;

        public String getDsec() {
            return dsec;
        }

        public void setDsec(String dsec) {
            this.dsec = dsec;
        }

        public String getDloc() {
            return dloc;
        }

        public void setDloc(String dloc) {
            this.dloc = dloc;
        }

        public String getPloc() {
            return ploc;
        }

        public void setPloc(String ploc) {
            this.ploc = ploc;
        }

        public String getPsec() {
            return psec;
        }

        public void setPsec(String psec) {
            this.psec = psec;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * Mirrors TargetBean field for field; the outer class keeps one of each, in source and target,
     * as separate objects that nothing here compares or links.
     */
    public static class SourceBean {

        private String info;
        private String loc;
        private String code;
        private String city;
        private String name;
        private String addr;

        public String getLoc() {
            return loc;
        }

        public void setLoc(String loc) {
            this.loc = loc;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
    /**
     * Adds memo and user Strings to the dsec, dloc, psec, ploc and time fields shared with the
     * other stage types; its fields are indented differently but are ordinary private fields.
     */
    public static class CancelBean {
     private String dsec;
     private String dloc;
     private String psec;
     private String ploc;
     private int time;

        public String getDsec() {
            return dsec;
        }

        public void setDsec(String dsec) {
            this.dsec = dsec;
        }

        public String getDloc() {
            return dloc;
        }

        public void setDloc(String dloc) {
            this.dloc = dloc;
        }

        public String getPloc() {
            return ploc;
        }

        public void setPloc(String ploc) {
            this.ploc = ploc;
        }

        public String getPsec() {
            return psec;
        }

        public void setPsec(String psec) {
            this.psec = psec;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

     /**
      * memo and user are declared after the accessors that use them, which Java allows; both stay
      * null until set.
      */
     private String memo;
     private String user;
    }
    /**
     * Carries its own id, state and finish, separate from the outer record's, plus its own nested
     * target type; rfd, apd, expire and amt are Strings that nothing here parses or checks.
     */
    public static class ChangeBean {

        private String rfd;
        private String apd;
        private String expire;
        private String amt;
        /**
         * A boolean here, while the outer OrderDetailBean.finish is an int, so the two cannot be
         * compared or copied without converting one of them.
         */
        private boolean finish;
        private String id;
        private String state;
        /**
         * Inside ChangeBean the name TargetBean resolves to the inner ChangeBean.TargetBean
         * declared below, which shadows OrderDetailBean.TargetBean, so getChange().getTarget() and
         * getTarget() on the outer object return different types.
         */
        private TargetBean target;

        public String getRfd() {
            return rfd;
        }

        public void setRfd(String rfd) {
            this.rfd = rfd;
        }

        public String getApd() {
            return apd;
        }

        public void setApd(String apd) {
            this.apd = apd;
        }

        public String getExpire() {
            return expire;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public String getAmt() {
            return amt;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public boolean isFinish() {
            return finish;
        }

        public void setFinish(boolean finish) {
            this.finish = finish;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public TargetBean getTarget() {
            return target;
        }

        public void setTarget(TargetBean target) {
            this.target = target;
        }

        /**
         * Field-for-field copy of OrderDetailBean.TargetBean as a separate class; moving data
         * between the two means setting each of the six fields by hand.
         */
        public static class TargetBean {

            private String info;
            private String loc;
            private String code;
            private String city;
            private String name;
            private String addr;

            public String getLoc() {
                return loc;
            }

            public void setLoc(String loc) {
                this.loc = loc;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }
        }
    }
}
