/*
 * Groups the scanned images of one card under the card's id, name and side, and tracks whether
 * that card is selected.
 */
package jp.selrerex.android.renew.addressbook.model;

import java.io.Serializable;
import java.util.List;

public class ScanCardModel implements Serializable{

    private List<ScanCardChildModel> scanCardChildModels;
    private int idCard, sideCard;
    private String nameCard;
    /**
     * Not set by the constructor, so a new card starts unselected until setSelected(true) is
     * called.
     */
    private boolean isSelected;

    /**
     * The child list is stored as given, not copied, so later changes to the caller's list show
     * through getScanCardChildModels.
     */
    public ScanCardModel(int idCard, String nameCard, int sideCard, List<ScanCardChildModel> scanCardChildModels) {
        this.idCard = idCard;
        this.nameCard = nameCard;
        this.sideCard = sideCard;
        this.scanCardChildModels = scanCardChildModels;
    }

    public int getIdCard() {
        return idCard;
    }

    public String getNameCard() {
        return nameCard;
    }

    public List<ScanCardChildModel> getScanCardChildModels() {
        return scanCardChildModels;
    }

    public int getSideCard() {
        return sideCard;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIdCard(int idCard) {
        this.idCard = idCard;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public void setScanCardChildModels(List<ScanCardChildModel> scanCardChildModels) {
        this.scanCardChildModels = scanCardChildModels;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSideCard(int sideCard) {
        this.sideCard = sideCard;
    }
}
