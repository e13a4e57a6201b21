/*
 * Footer menu bar model that can travel in an Android Parcel: content text, key and the menu item
 * list go through the parcel, while barInfo does not. writeToParcel and the Parcel constructor
 * must keep the same field order, and CREATOR is what the framework uses to rebuild instances.
 */
package cyvofen.com.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 标签模板
 *
 */
public class MenuBarEntity implements Parcelable {

    private String footerBarContent;// 底部tab条文字
    private String footerBarKey;// 底部tab条key值
    private ArrayList<MenuItemEntity> buttonArr;// 底部主菜单
    private BarInfo barInfo;

    public String getFooterBarContent() {
        return footerBarContent;
    }

    public void setFooterBarContent(String footerBarContent) {
        this.footerBarContent = footerBarContent;
    }

    public String getFooterBarKey() {
        return footerBarKey;
    }

    public void setFooterBarKey(String footerBarKey) {
        this.footerBarKey = footerBarKey;
    }

    public ArrayList<MenuItemEntity> getButtonArr() {
        return buttonArr;
    }

    public void setButtonArr(ArrayList<MenuItemEntity> buttonArr) {
        this.buttonArr = buttonArr;
    }

    public BarInfo getBarInfo() {
        return barInfo;
    }

    public void setBarInfo(BarInfo barInfo) {
        this.barInfo = barInfo;
    }

    /**
     * Leaves barInfo out of the text.
     */
    @Override
    public String toString() {
        return "MenuBarEntity{" +
                "footerBarContent='" + footerBarContent + '\'' +
                ", footerBarKey='" + footerBarKey + '\'' +
                ", buttonArr=" + buttonArr +
                '}';
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes content, key, then the item list; barInfo is left out, so an unparcelled copy has a
     * null barInfo.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.footerBarContent);
        dest.writeString(this.footerBarKey);
        dest.writeTypedList(this.buttonArr);
    }

    public MenuBarEntity() {
    }

    /**
     * Reads in the order writeToParcel wrote; a null list written there comes back as null.
     */
    protected MenuBarEntity(Parcel in) {
        this.footerBarContent = in.readString();
        this.footerBarKey = in.readString();
        this.buttonArr = in.createTypedArrayList(MenuItemEntity.CREATOR);
    }

    /**
     * Static creator the Parcelable framework requires to rebuild single instances and arrays.
     */
    public static final Parcelable.Creator<MenuBarEntity> CREATOR = new Parcelable.Creator<MenuBarEntity>() {
        @Override
        public MenuBarEntity createFromParcel(Parcel source) {
            return new MenuBarEntity(source);
        }

        @Override
        public MenuBarEntity[] newArray(int size) {
            return new MenuBarEntity[size];
        }
    };

    /**
     * Plain content and key pair, not Parcelable and never written to the parcel.
     */
    public static class BarInfo {
        private String content;
        private String key;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
