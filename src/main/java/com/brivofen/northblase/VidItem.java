/*
 * A mutable record for one video entry, shown in the home screen's horizontal lists and filled
 * from the JSON feed. All fields start as null, except id at 0 and isTv at false, until their
 * setters are called. The home screen parser sets only the id, name, rating, quality and thumbnail
 * image, plus the trailer for the latest and featured sections. Url, subtitle, background,
 * download, description and isTv are left at their defaults by that parser.
 */
package com.brivofen.northblase;

public class VidItem {

    /**
     * Filled from the JSON "id" through getInt, so a missing key stops parsing before the item is
     * added to any list.
     */
    private int id;
    private String ChannelUrl;
    private String ChannelSubtitle;
    private String ChannelRating;
    private String ChannelTrailer;
    /**
     * Holds the "channel_thumbnail" URL from the home feed.
     */
    private String Image;
    private String Background;
    private String Download;
    private String Quality;
    private String ChannelName;
    private String Description;
    private boolean isTv;


    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public String getChannelUrl() {
        return ChannelUrl;
    }
    public void setChannelUrl(String channelurl) {
        this.ChannelUrl=channelurl;
    }

    public String getChannelSubtitle() {
        return ChannelSubtitle;
    }
    public void setChannelSubtitle(String subs) {
        this.ChannelSubtitle=subs;
    }

    public String getChannelRating() {
        return ChannelRating;
    }
    public void setChannelRating(String channelrating) {
        this.ChannelRating = channelrating;
    }

    public String getChannelTrailer() {
        return ChannelTrailer;
    }
    public void setChannelTrailer(String channeltrailer) {
        this.ChannelTrailer = channeltrailer;
    }

    public String getImage() {
        return Image;
    }
    public void setImage(String image) {
        this.Image = image;
    }

    public String getBackground() {
        return Background;
    }
    public void setBackground(String background) {
        this.Background = background;
    }

    public String getDownload() {
        return Download;
    }
    public void setDownload(String download) {
        this.Download = download;
    }

    public String getQuality() {
        return Quality;
    }
    public void setQuality(String quality) {
        this.Quality = quality;
    }

    public String getChannelName() {

        return ChannelName;
    }
    public void setChannelName(String channelname) {
        this.ChannelName = channelname;
    }

    public String getDescription() {
        return Description;
    }
    public void setDescription(String desc) {
        this.Description = desc;
    }

    /**
     * The getter and setter names differ (isTv versus setIsTv), so callers must use these exact
     * names.
     */
    public boolean isTv() {
        return isTv;
    }
    public void setIsTv(boolean isTv) {
        this.isTv = isTv;
    }


}
