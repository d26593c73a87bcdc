/*
 * Serializable pair of an ActionType and a Params object of public, mutable fields.
 */
package it.zenvetra.datamodel24h;

import java.io.Serializable;

/**
 * An action of the app: its type says what runs, its params carry what that needs.
 */
public class DoAction implements Serializable {

    private static final long serialVersionUID = 1L;
    private ActionType type;
    /**
     * Created with each instance, so getParams is not null for objects built by either
     * constructor.
     */
    private Params params = new Params();

    /**
     * Leaves type null.
     */
    public DoAction() {
    }

    public DoAction(ActionType type) {
        this.type = type;
    }

    public ActionType getType() {
        return type;
    }

    public Params getParams() {
        return params;
    }

    public enum ActionType {
        OPENDASHBOARD, OPENPAGER, OPENURL, OPENPDF, OPENTAB, NEXTSTEP, PREVSTEP, CLOSEVIEW, CUSTOMDIALOG,
        REFRESHPAGER, REFRESHSTRUCTURE, REFRESHTAB, REFRESHTABSTRUCTURE, REFRESHALL, REMOVEADS, READCODE,
        TAKEPICTURE
    }

    public enum CustomDialogType {
        TABSREORDER, MENUREORDER, CHANGELANG
    }

    /**
     * Fields are public and set directly. Unset ones keep Java defaults: null for objects and
     * false for forceNoProgress.
     */
    public static class Params implements Serializable {

        private static final long serialVersionUID = 1L;
        public boolean forceNoProgress;
        public String url;
        public String idPager;
        public String urlSideMenu;
        public String urlAppTabs;
        public String idMenuItem;
        public String idTabItem;
        /**
         * The Long and Integer fields are boxed, so null stands for unset.
         */
        public Long lastUpdateOnServer;
        public Integer idTab;
        public CustomDialogType customDialog;
        public String format;
        public String ref;
        public String photoId;
        public String fileId;
    }
}
