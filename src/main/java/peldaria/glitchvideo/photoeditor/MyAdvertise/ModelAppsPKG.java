/*
 * Plain holder for one promoted app built by MainPage.localAddGetDetails, storing its icon,
 * display name and package name strings as given, with no checks in the setters.
 */
package peldaria.glitchvideo.photoeditor.MyAdvertise;

public class ModelAppsPKG {
    String strIconAdd,strNameAdd,strPackageAdd;

    public void setStrNameAdd(String strNameAdd) {
        this.strNameAdd = strNameAdd;
    }

    public String getStrNameAdd() {
        return strNameAdd;
    }

    public String getStrPackageAdd() {
        return strPackageAdd;
    }

    public void setStrPackageAdd(String strPackageAdd) {
        this.strPackageAdd = strPackageAdd;
    }

    public void setStrIconAdd(String strIconAdd) {
        this.strIconAdd = strIconAdd;
    }

    public String getStrIconAdd() {
        return strIconAdd;
    }
}
