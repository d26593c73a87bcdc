/*
 * Serializable settings object for one app configuration. It holds identity, ad-network IDs and
 * flags, analytics and crash-reporting IDs, language list, account settings and a start action.
 * Integer flags are read through boolean getters that treat only the value 1 as on and null as
 * off. Enum-like getters fall back to ALL or admob when the stored value is missing or cannot be
 * parsed. The banner-hiding getters are all gated by hideBannerOnClick. equals and hashCode work
 * on the raw fields, not on the defaulted getter values.
 */
package it.zenvetra.datamodel24h;

import it.zenvetra.smartisgrafix.GrafixProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class Structure implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as this value stays the
     * same; changing it makes deserialization of previously written instances fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5391849759309416491L;
    /**
     * deviceSupport and orientation may stay null; their getters substitute ALL, so callers never
     * see null, but equals and hashCode still see the null.
     */
    private DeviceSupport deviceSupport;
    private Orientation orientation;
    private Integer id;
    private String platform;
    private String name;
    private String subtitle;
    private String tag;
    private String urlAppStoreIcon;
    private String urlAdv;
    private String urlPush;
    private String appStoreID;
    private String adMobBannerID;
    private String adMobInterstitialID;
    private String adMobRewardID;
    /**
     * Unlike the other on/off flags, adMobEnabled is exposed as a raw Integer with no default, so
     * callers must handle null and any value other than 0 or 1 themselves.
     */
    private Integer adMobEnabled;
    private String nativeAdmobBannerID;
    /**
     * admobNativeFrequency and adMobInterstitialFrequency are returned exactly as stored, with no
     * default, so a missing value reaches callers as null.
     */
    private Integer admobNativeFrequency;
    private Integer adMobInterstitialFrequency;
    private Integer changedTime;
    private String crittercismID;
    private String googleAnalyticsTrackId ;
    private GrafixProperties grafixProperties;
    private Integer shareBanner24h;
    private Integer hideBottomBanner;
    /**
     * adsBanner and adsInterstitial are stored as strings and only converted to AdsSdk when read,
     * so an invalid name is accepted by the setter and silently replaced on read.
     */
    private String adsBanner;
    private String adsInterstitial;
    private Integer hideBannerOnClick;
    private Integer hideBannerToastEnabled;
    private Integer hideBannerBackgroundSeconds;
    private AccountProperties accountProperties;
    /**
     * The getter returns this same list instance, so changes made through it alter this object's
     * equals and hashCode results.
     */
    private ArrayList<Language> languages;
    private Integer adsOguryEnabled;
    private String urlDashboard;
    private DoAction onStart;
    private String parseApplicationId;
    private String parseClientKey;
    private String evveviaAdsSdkUrl;
    private String appNextPurchaseID;
    private Integer vungleActive;
    private String vungleNoAdvDuration;
    private DoAction vungleButton;
    private Integer evveviaAdsSdkActive;
    private Integer forceVungle;
    private Integer gdprEnabled;
    /**
     * Follows the same rule as the other Integer flags: only exactly 1 gives true, so null, 0 or 2
     * all give false.
     */
    public boolean isGdprEnabled(){
        if(gdprEnabled != null && gdprEnabled == 1)
            return true;
        return false;
    }

    /**
     * forceVungle takes part in equals but not in hashCode; equal objects still hash alike because
     * every hashed field is also compared.
     */
    public boolean isForceVungle() {
        if (forceVungle != null && forceVungle == 1)
            return true;
        return false;
    }

    /**
     * Returned as the raw string with no parsing or default, so a missing value reaches callers as
     * null.
     */
    public String getVungleNoAdvDuration() {
        return vungleNoAdvDuration;
    }

    public DoAction getVungleButton() {
        return vungleButton;
    }

    public void setVungleButton(DoAction vungleButton) {
        this.vungleButton = vungleButton;
    }

    /**
     * evveviaAdsSdkActive of 1 gives true; null or any other number gives false.
     */
    public boolean isEvveviaAdsSdkActive() {
        if(evveviaAdsSdkActive != null && evveviaAdsSdkActive == 1)
            return true;
        return false;
    }

    public String getEvveviaAdsSdkUrl() {
        return evveviaAdsSdkUrl;
    }

    /**
     * A missing deviceSupport reads as ALL, so an unconfigured structure is treated as supporting
     * every device type.
     */
    public DeviceSupport getDeviceSupport() {
        if(deviceSupport == null)
            return DeviceSupport.ALL;
        return deviceSupport;
    }



    /**
     * A missing orientation reads as ALL, in the same way as getDeviceSupport.
     */
    public Orientation getOrientation() {
        if(orientation == null)
            return  Orientation.ALL;
        return orientation;
    }



    public String getParseApplicationId() {
        return parseApplicationId;
    }

    public String getParseClientKey() {
        return parseClientKey;
    }

    public String getAppNextPurchaseID() {
        return appNextPurchaseID;
    }

    /**
     * The account properties object is stored by reference; needLoginOnStart reads its
     * mandatory-on-start value.
     */
    public void setAccountProperties(AccountProperties accountProperties) {
        this.accountProperties = accountProperties;
    }

    public AccountProperties getAccountProperties() {
        return accountProperties;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrlAppStoreIcon() {
        return urlAppStoreIcon;
    }

    public void setUrlAppStoreIcon(String urlAppStoreIcon) {
        this.urlAppStoreIcon = urlAppStoreIcon;
    }

    public String getUrlAdv() {
        return urlAdv;
    }

    public void setUrlAdv(String urlAdv) {
        this.urlAdv = urlAdv;
    }

    public String getUrlPush() {
        return urlPush;
    }

    public void setUrlPush(String urlPush) {
        this.urlPush = urlPush;
    }

    public String getAppStoreID() {
        return appStoreID;
    }

    public void setAppStoreID(String appStoreID) {
        this.appStoreID = appStoreID;
    }

    public String getAdMobInterstitialID() {
        return adMobInterstitialID;
    }

    public String getAdMobBannerID() {
        return adMobBannerID;
    }

    public String getAdMobRewardID() {
        return adMobRewardID;
    }

    public Integer getAdMobEnabled() {
        return adMobEnabled;
    }

    public String getNativeAdmobBannerID() {
        return nativeAdmobBannerID;
    }

    public Integer getAdmobNativeFrequency() {
        return admobNativeFrequency;
    }

    /**
     * The method shares its name with the Integer field and returns true only when that field is
     * exactly 1.
     */
    public boolean hideBottomBanner() {
        if(hideBottomBanner!=null && hideBottomBanner==1)
            return true;
        return false;
    }

    public void setAdMobEnabled(Integer adMobEnabled) {
        this.adMobEnabled = adMobEnabled;
    }

    public Integer getAdMobInterstitialFrequency() {
        return adMobInterstitialFrequency;
    }

    public void setAdMobInterstitialFrequency(Integer adMobInterstitialFrequency) {
        this.adMobInterstitialFrequency = adMobInterstitialFrequency;
    }


    /**
     * Although declared away from the other fields, ratingInitialFrequency is included in both
     * equals and hashCode.
     */
    private Integer ratingInitialFrequency;

    public Integer getRatingInitialFrequency() {
        return ratingInitialFrequency;
    }

    public void setRatingInitialFrequency(Integer ratingInitialFrequency) {
        this.ratingInitialFrequency = ratingInitialFrequency;
    }

    public Integer getChangedTime() {
        return changedTime;
    }

    public void setChangedTime(Integer changedTime) {
        this.changedTime = changedTime;
    }

    public String getCrittercismID() {
        return crittercismID;
    }

    public void setCrittercismID(String crittercismID) {
        this.crittercismID = crittercismID;
    }

    public String getGoogleAnalyticsTrackId() {
        return googleAnalyticsTrackId;
    }

    public void setGoogleAnalyticsTrackId(String googleAnalyticsTrackId) {
        this.googleAnalyticsTrackId = googleAnalyticsTrackId;
   
    }

    public GrafixProperties getGrafixProperties() {
        return grafixProperties;
    }

    public void setGrafixProperties(GrafixProperties grafixProperties) {
        this.grafixProperties = grafixProperties;
    }

    /**
     * A missing value reads as 1, but equals compares the raw field, so an instance with null and
     * one with 1 give the same getter result yet are not equal.
     */
    public Integer getShareBanner24h() {
        if(shareBanner24h == null)
            return 1;
        return shareBanner24h;
    }

    public void setShareBanner24h(Integer shareBanner24h) {
        this.shareBanner24h = shareBanner24h;
    }

    /**
     * AdsSdk has a single constant, so this getter always yields admob. A null field takes the
     * ternary branch, and any other string either matches "admob" exactly or makes valueOf throw
     * IllegalArgumentException, which is caught; for example "AdMob" falls back to admob because
     * valueOf is case-sensitive.
     */
    public AdsSdk getAdsBanner() {
        try{
            return (adsBanner!=null?AdsSdk.valueOf(adsBanner):AdsSdk.admob);
        }catch (Exception e){
            return AdsSdk.admob;
        }
    }

    /**
     * Same conversion as getAdsBanner: null, an unknown name or a case mismatch all end in admob.
     */
    public AdsSdk getAdsInterstitial() {
        try{
            return (adsInterstitial!=null?AdsSdk.valueOf(adsInterstitial):AdsSdk.admob);
        }catch (Exception e){
            return AdsSdk.admob;
        }
    }

    /**
     * No validation happens here; an unparseable name is stored as is and is only replaced when
     * read back through getAdsBanner.
     */
    public void setAdsBanner(String adsBanner) {
        this.adsBanner = adsBanner;
    }

    public void setAdsInterstitial(String adsInterstitial) {
        this.adsInterstitial = adsInterstitial;
    }

    /**
     * Like the isXxx flag getters, a missing hideBannerOnClick reads as false; the two getters
     * below rely on that because they call it.
     */
    public Boolean getHideBannerOnClick() {
        // The return type is a boxed Boolean, but the expression is a primitive boolean, so the
        // result is never null.
        return hideBannerOnClick!=null && hideBannerOnClick==1;
    }
    public Boolean getHideBannerToastEnabled() {
        // The toast counts as enabled only when its own flag is exactly 1 and hideBannerOnClick is
        // also 1. A missing flag reads as false.
        return hideBannerToastEnabled!=null && hideBannerToastEnabled==1 && getHideBannerOnClick();
    }

    /**
     * With hideBannerOnClick off, the result is 0 whatever is stored; for example 0 and 30 give 0.
     * With it on, the stored value is returned as is, so 1 and null give null, and callers that
     * unbox it must allow for that.
     */
    public Integer getHideBannerBackgroundSeconds() {
        return getHideBannerOnClick()?hideBannerBackgroundSeconds:0;
    }

    /**
     * Returns the live list, so null or an empty list are both possible; hasMoreThanOneLanguages
     * handles null.
     */
    public ArrayList<Language> getLanguages() {
        return languages;
    }

    public void setLanguages(ArrayList<Language> languages) {
        this.languages = languages;
    }

    /**
     * adsOguryEnabled of 1 gives true; null or any other number gives false.
     */
    public boolean isAdsOguryEnabled() {
        if(adsOguryEnabled!=null && adsOguryEnabled==1)
            return true;
        return false;
    }
    public String getUrlDashboard() {
        return urlDashboard;
    }

    public void setUrlDashboard(String urlDashboard) {
        this.urlDashboard = urlDashboard;
    }

    /**
     * onStart is returned as stored with no default, so it is null unless set or deserialized.
     */
    public DoAction getOnStart() {
        return onStart;
    }

    public void setOnStart(DoAction onStart) {
        this.onStart = onStart;
    }

    /**
     * Only exactly 1 counts as active; setVungleActive accepts any Integer, including null.
     */
    public boolean isVungleActive() {
        if(vungleActive != null && vungleActive == 1)
            return true;
        return false;
    }

    public void setVungleActive(Integer vungleActive) {
        this.vungleActive = vungleActive;
    }


    /**
     * The getClass comparison means an instance of a subclass never equals a plain Structure, even
     * with identical fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Structure structure = (Structure) o;

        // gdprEnabled, nativeAdmobBannerID, admobNativeFrequency, hideBottomBanner and
        // vungleButton take no part in equality; changing only those leaves two instances equal.
        if (!Objects.equals(accountProperties, structure.accountProperties)) return false;
        if (!Objects.equals(adMobBannerID, structure.adMobBannerID)) return false;
        if (!Objects.equals(adMobEnabled, structure.adMobEnabled)) return false;
        if (!Objects.equals(forceVungle, structure.forceVungle)) return false;
        if (!Objects.equals(evveviaAdsSdkActive, structure.evveviaAdsSdkActive)) return false;
        if (!Objects.equals(adMobInterstitialFrequency, structure.adMobInterstitialFrequency))
            return false;
        if (!Objects.equals(adMobInterstitialID, structure.adMobInterstitialID)) return false;
        if (!Objects.equals(adMobRewardID, structure.adMobRewardID)) return false;
        if (!Objects.equals(adsBanner, structure.adsBanner)) return false;
        if (!Objects.equals(adsInterstitial, structure.adsInterstitial)) return false;
        if (!Objects.equals(adsOguryEnabled, structure.adsOguryEnabled)) return false;
        if (!Objects.equals(appNextPurchaseID, structure.appNextPurchaseID)) return false;
        if (!Objects.equals(appStoreID, structure.appStoreID)) return false;
        if (!Objects.equals(changedTime, structure.changedTime)) return false;
        if (!Objects.equals(crittercismID, structure.crittercismID)) return false;
        // Enum constants are singletons, so comparing by reference is enough, and two nulls
        // compare as equal.
        if (deviceSupport != structure.deviceSupport) return false;
        if (!Objects.equals(googleAnalyticsTrackId, structure.googleAnalyticsTrackId))
            return false;
        if (!Objects.equals(grafixProperties, structure.grafixProperties)) return false;
        if (!Objects.equals(hideBannerBackgroundSeconds, structure.hideBannerBackgroundSeconds))
            return false;
        if (!Objects.equals(hideBannerOnClick, structure.hideBannerOnClick)) return false;
        if (!Objects.equals(hideBannerToastEnabled, structure.hideBannerToastEnabled))
            return false;
        if (!Objects.equals(id, structure.id)) return false;
        if (!Objects.equals(languages, structure.languages)) return false;
        if (!Objects.equals(name, structure.name)) return false;
        if (!Objects.equals(onStart, structure.onStart)) return false;
        // orientation is compared by reference for the same reason; a null here is not the same as
        // ALL, even though getOrientation maps null to ALL.
        if (orientation != structure.orientation) return false;
        if (!Objects.equals(parseApplicationId, structure.parseApplicationId)) return false;
        if (!Objects.equals(parseClientKey, structure.parseClientKey)) return false;
        if (!Objects.equals(evveviaAdsSdkUrl, structure.evveviaAdsSdkUrl)) return false;
        if (!Objects.equals(platform, structure.platform)) return false;
        if (!Objects.equals(ratingInitialFrequency, structure.ratingInitialFrequency))
            return false;
        if (!Objects.equals(shareBanner24h, structure.shareBanner24h)) return false;
        if (!Objects.equals(subtitle, structure.subtitle)) return false;
        if (!Objects.equals(tag, structure.tag)) return false;
        if (!Objects.equals(urlAdv, structure.urlAdv)) return false;
        if (!Objects.equals(urlAppStoreIcon, structure.urlAppStoreIcon)) return false;
        if (!Objects.equals(urlDashboard, structure.urlDashboard)) return false;
        if (!Objects.equals(urlPush, structure.urlPush)) return false;
        if (!Objects.equals(vungleActive, structure.vungleActive)) return false;
        return Objects.equals(vungleNoAdvDuration, structure.vungleNoAdvDuration);
    }

    @Override
    public int hashCode() {
        // Fields are folded in with the usual multiply-by-31 step, and a null field contributes 0.
        // Every field hashed here is also compared in equals, so equal instances always produce
        // equal hash codes; any new field added to equals should also be added here, or the two
        // stay out of step.
        int result = deviceSupport != null ? deviceSupport.hashCode() : 0;
        result = 31 * result + (orientation != null ? orientation.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (platform != null ? platform.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (urlAppStoreIcon != null ? urlAppStoreIcon.hashCode() : 0);
        result = 31 * result + (urlAdv != null ? urlAdv.hashCode() : 0);
        result = 31 * result + (urlPush != null ? urlPush.hashCode() : 0);
        result = 31 * result + (appStoreID != null ? appStoreID.hashCode() : 0);
        result = 31 * result + (adMobBannerID != null ? adMobBannerID.hashCode() : 0);
        result = 31 * result + (adMobInterstitialID != null ? adMobInterstitialID.hashCode() : 0);
        result = 31 * result + (adMobRewardID != null ? adMobRewardID.hashCode() : 0);
        result = 31 * result + (appNextPurchaseID != null ? appNextPurchaseID.hashCode() : 0);
        result = 31 * result + (adMobEnabled != null ? adMobEnabled.hashCode() : 0);
        result = 31 * result + (evveviaAdsSdkActive != null ? evveviaAdsSdkActive.hashCode() : 0);
        result = 31 * result + (adMobInterstitialFrequency != null ? adMobInterstitialFrequency.hashCode() : 0);
        result = 31 * result + (ratingInitialFrequency != null ? ratingInitialFrequency.hashCode() : 0);
        result = 31 * result + (changedTime != null ? changedTime.hashCode() : 0);
        result = 31 * result + (crittercismID != null ? crittercismID.hashCode() : 0);
        result = 31 * result + (googleAnalyticsTrackId != null ? googleAnalyticsTrackId.hashCode() : 0);
        result = 31 * result + (grafixProperties != null ? grafixProperties.hashCode() : 0);
        result = 31 * result + (shareBanner24h != null ? shareBanner24h.hashCode() : 0);
        result = 31 * result + (adsBanner != null ? adsBanner.hashCode() : 0);
        result = 31 * result + (adsInterstitial != null ? adsInterstitial.hashCode() : 0);
        result = 31 * result + (hideBannerOnClick != null ? hideBannerOnClick.hashCode() : 0);
        result = 31 * result + (hideBannerToastEnabled != null ? hideBannerToastEnabled.hashCode() : 0);
        result = 31 * result + (hideBannerBackgroundSeconds != null ? hideBannerBackgroundSeconds.hashCode() : 0);
        result = 31 * result + (accountProperties != null ? accountProperties.hashCode() : 0);
        result = 31 * result + (languages != null ? languages.hashCode() : 0);
        result = 31 * result + (adsOguryEnabled != null ? adsOguryEnabled.hashCode() : 0);
        result = 31 * result + (urlDashboard != null ? urlDashboard.hashCode() : 0);
        result = 31 * result + (onStart != null ? onStart.hashCode() : 0);
        result = 31 * result + (parseApplicationId != null ? parseApplicationId.hashCode() : 0);
        result = 31 * result + (parseClientKey != null ? parseClientKey.hashCode() : 0);
        result = 31 * result + (evveviaAdsSdkUrl != null ? evveviaAdsSdkUrl.hashCode() : 0);
        result = 31 * result + (vungleActive != null ? vungleActive.hashCode() : 0);
        result = 31 * result + (vungleNoAdvDuration != null ? vungleNoAdvDuration.hashCode() : 0);
        return result;
    }

    /**
     * Comparing with "" ignoring case amounts to an emptiness check, so a value made only of
     * spaces still counts as an ad URL.
     */
    public boolean hasAdv() {
        return urlAdv!=null && !urlAdv.equalsIgnoreCase("");
    }

    /**
     * Null and the empty string count as no subtitle; whitespace-only text counts as a subtitle.
     */
    public boolean hasSubtitle() {
        return subtitle!=null && !subtitle.equalsIgnoreCase("");
    }
    public boolean hasGoogleAnalyticsTrackId(){
        // Null and the empty string both mean no tracking ID is configured.
        return googleAnalyticsTrackId!=null && !"".equals(googleAnalyticsTrackId);
    }
    public boolean needLoginOnStart() {
        // The && chain short-circuits, so accountProperties and getMandatoryOnStart are read only
        // once hasLogin is true. The null checks mean a missing account or a missing mandatory
        // value gives false, and only a mandatory value of exactly 1 gives true.
        return hasLogin()&& accountProperties!= null && accountProperties.getMandatoryOnStart()!=null && accountProperties.getMandatoryOnStart()==1;
    }
    //MULTILANGUAGES
    public boolean hasMoreThanOneLanguages() {
        // Null, empty and single-language lists all give false; two or more entries give true.
        return languages!=null && languages.size()>1;
    }
    //LOGIN
    public boolean hasLogin() {
        // Returns a constant false, so needLoginOnStart evaluates to false whatever
        // accountProperties holds.
        return false;
    }


    /**
     * ALL is the value getOrientation reports when no orientation is stored.
     */
    public enum Orientation {
        LANDSCAPE,PORTRAIT,ALL;
    }
    /**
     * ALL is the value getDeviceSupport reports when no device support is stored.
     */
    public enum DeviceSupport {
        ALL,TABLET,SMARTPHONE;
    }

    /**
     * The constant's lowercase name matters because valueOf in the ads getters must match the
     * stored string exactly; as the only constant, it is both the parsed result and the fallback.
     */
    public enum AdsSdk{
        admob
    }
}
