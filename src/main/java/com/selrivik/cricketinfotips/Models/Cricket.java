/*
 * Immutable carrier for one match. Every value is a String kept exactly as given, the constructor
 * is the only way to set them, and the getters hand them back to the list and detail screens.
 * Being Serializable with only String fields lets a whole match travel in an Intent extra.
 */
package com.selrivik.cricketinfotips.Models;

import java.io.Serializable;

/**
 * One match as the server sends it. Passed to Cricdetails under the "data" extra.
 */
public class Cricket implements Serializable {
    /**
     * id is stored but has no getter, so nothing reads it back from this class.
     */
    private final String id, date, match_type, team1, team2, preview, team1update, team2update,
            headtohead, p_team1, p_team2, p_report, vc_s, vc_g, team1squad, team2squad, sl, gl,
            time, icon, icon2, match_preview;

    /**
     * All 22 parameters are Strings, so a caller that swaps two arguments still compiles and
     * silently puts a value under the wrong getter; the order here is the contract.
     */
    public Cricket(String id, String date, String match_type, String team1, String team2,
                   String preview, String team1update, String team2update, String headtohead,
                   String p_team1, String p_team2, String p_report, String vc_s, String vc_g,
                   String team1squad, String team2squad, String sl, String gl, String time,
                   String icon, String icon2, String match_preview) {
        this.id = id;
        this.date = date;
        this.match_type = match_type;
        this.team1 = team1;
        this.team2 = team2;
        this.preview = preview;
        this.team1update = team1update;
        this.team2update = team2update;
        this.headtohead = headtohead;
        this.p_team1 = p_team1;
        this.p_team2 = p_team2;
        this.p_report = p_report;
        this.vc_s = vc_s;
        this.vc_g = vc_g;
        this.team1squad = team1squad;
        this.team2squad = team2squad;
        this.sl = sl;
        this.gl = gl;
        this.time = time;
        this.icon = icon;
        this.icon2 = icon2;
        this.match_preview = match_preview;
    }

    public String getDate() { return date; }
    public String getMatch_type() { return match_type; }
    public String getTeam1() { return team1; }
    public String getTeam2() { return team2; }
    public String getPreview() { return preview; }
    public String getTeam1update() { return team1update; }
    public String getTeam2update() { return team2update; }
    public String getHeadtohead() { return headtohead; }
    public String getP_team1() { return p_team1; }
    public String getP_team2() { return p_team2; }
    public String getP_report() { return p_report; }
    public String getVc_s() { return vc_s; }
    public String getVc_g() { return vc_g; }
    public String getTeam1squad() { return team1squad; }
    public String getTeam2squad() { return team2squad; }
    public String getSl() { return sl; }
    public String getGl() { return gl; }
    public String getTime() { return time; }
    /**
     * The icon fields are read back under team image names: icon for the first team, icon2 for the
     * second.
     */
    public String getTeam1img() { return icon; }
    public String getTeam2img() { return icon2; }
    public String getMatch_preview() { return match_preview; }
}
