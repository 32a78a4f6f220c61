/*
 * Builds the set of glitch renderers once and hands one back by list position, remembering the
 * choice so that later touch points go to the same effect. getSelectedFilter turns the position
 * into a 1-based case number held in the static intCrntFilter, and setTouch switches on that
 * number to write the point into the chosen effect class's static touch fields. Because
 * intCrntFilter is static, every helper instance shares it, so a selection made through one
 * instance steers setTouch calls made through any other. getSelectedFilter has to run before
 * setTouch; until then intCrntFilter is 0 and setTouch stores nothing.
 */
package peldaria.glitchvideo.photoeditor.FilterEffects;

import android.content.Context;

import cn.ezandroid.ezfilter.core.FilterRender;

import peldaria.glitchvideo.photoeditor.R;

/**
 * Maps a 0-based filter position to one of 34 renderers and routes touch points to static fields
 * of the matching effect class. Three tables must agree: the switch in getSelectedFilter, the
 * switch in setTouch and the constructor's assignments. The fields are named by effect, not by
 * case number, so edit all three together.
 */
public class EffectChangerHelper {
    /**
     * Holds the last position plus one, not the position itself, so pos 0 is stored as 1. It
     * starts at 0, which matches no case label in setTouch.
     */
    public static int intCrntFilter;
    /**
     * Each field is assigned once in the constructor, so repeated getSelectedFilter calls for one
     * position return the same renderer object with whatever state it already holds. The
     * declaration order here does not follow the case order; the two switches define which field
     * belongs to which number.
     */
    private FilterRender cameraRender, gbRender, rgRender, plazaRender, colorizeRender, shampainRender,
            emojiRender, changePicRender, clonesRender, compressionRender, dataFilterRender, fallFilterRender, glitchRender,
            interferenceRender, lsdRender, magnitudeRender, oldMobileRender, dragImageRender, rippleRender, slicerRender,
            spectrumRender, stripesRender, mirrorRender, vaporGlitchRender, vhsPauseRender,wavesRender,hotlineRender,lensRender,
            rgbWaveRender,rgbRender,rbRender,glitch2Render,compressRender,linesRender;
    /**
     * Holds 34 drawable ids, the same count as the cases. Index 29 holds glitch_effect_30, but
     * index 30 holds glitch_effect_10 and index 32 holds glitch_effect_15, so past index 29 the
     * drawable suffix is no guide to the index.
     */
    public int[] intArrFilter = {R.drawable.glitch_effect_1, R.drawable.glitch_effect_2, R.drawable.glitch_effect_3,
            R.drawable.glitch_effect_4, R.drawable.glitch_effect_5, R.drawable.glitch_effect_6, R.drawable.glitch_effect_7
            , R.drawable.glitch_effect_8, R.drawable.glitch_effect_9, R.drawable.glitch_effect_10, R.drawable.glitch_effect_11
            , R.drawable.glitch_effect_12, R.drawable.glitch_effect_13, R.drawable.glitch_effect_14, R.drawable.glitch_effect_15
            , R.drawable.glitch_effect_16, R.drawable.glitch_effect_17, R.drawable.glitch_effect_18, R.drawable.glitch_effect_19
            , R.drawable.glitch_effect_20, R.drawable.glitch_effect_21, R.drawable.glitch_effect_22, R.drawable.glitch_effect_23,
            R.drawable.glitch_effect_24, R.drawable.glitch_effect_25, R.drawable.glitch_effect_26, R.drawable.glitch_effect_27,
            R.drawable.glitch_effect_28, R.drawable.glitch_effect_29, R.drawable.glitch_effect_30,R.drawable.glitch_effect_10,
            R.drawable.glitch_effect_31,R.drawable.glitch_effect_15,R.drawable.glitch_effect_34

    };


    /**
     * Positions are 0-based: pos 3 gives case 4 and returns wavesRender, the
     * WavesEffectChanger. A pos outside 0 to 33 still returns cameraRender, but intCrntFilter
     * keeps the out-of-range number, so setTouch then changes nothing. Returns null if the helper
     * was built with isFirst false.
     */
    public FilterRender getSelectedFilter(int pos) {
        // Written before the lookup, so it changes even when pos is out of range. The +1 shifts to
        // the 1-based case labels: pos 0 becomes 1 (cameraRender) and pos 33 becomes 34
        // (linesRender).
        intCrntFilter = pos + 1;
        FilterRender crntFiltRender;

        switch (intCrntFilter) {
            // default has no statement of its own and falls through into case 1. It is also what
            // makes crntFiltRender definitely assigned; without it the return below would not
            // compile.
            default:
            case 1:
                crntFiltRender = this.cameraRender;
                break;

            case 2:
                crntFiltRender = this.gbRender;
                break;

            case 3:
                crntFiltRender = this.mirrorRender;
                break;

            case 4:
                crntFiltRender = this.wavesRender;
                break;
            case 5:
                crntFiltRender = this.hotlineRender;
                break;
            case 6:
                crntFiltRender = this.lensRender;
                break;
            case 7:
                crntFiltRender = this.rgbWaveRender;
                break;
            case 8:
                crntFiltRender = this.rgbRender;
                break;
            case 9:
                crntFiltRender = this.rbRender;
                break;

            case 10:
                crntFiltRender = this.rgRender;
                break;

            case 11:
                crntFiltRender = this.plazaRender;
                break;

            case 12:
                crntFiltRender = this.colorizeRender;
                break;
            case 13:
                crntFiltRender = this.shampainRender;
                break;
            case 14:
                crntFiltRender = this.emojiRender;
                break;
            case 15:
                crntFiltRender = this.changePicRender;
                break;
            case 16:
                crntFiltRender = this.clonesRender;
                break;
            case 17:
                crntFiltRender = this.compressionRender;
                break;
            case 18:
                crntFiltRender = this.dataFilterRender;
                break;
            case 19:
                crntFiltRender = this.fallFilterRender;
                break;


            case 20:
                crntFiltRender = this.glitchRender;
                break;

            case 21:
                crntFiltRender = this.interferenceRender;
                break;
            case 22:
                crntFiltRender = this.lsdRender;
                break;
            case 23:
                crntFiltRender = this.magnitudeRender;
                break;
            case 24:
                crntFiltRender = this.oldMobileRender;
                break;
            case 25:
                crntFiltRender = this.dragImageRender;
                break;
            case 26:
                crntFiltRender = this.rippleRender;
                break;
            case 27:
                crntFiltRender = this.slicerRender;
                break;
            case 28:
                crntFiltRender = this.spectrumRender;
                break;
            case 29:
                crntFiltRender = this.stripesRender;
                break;

            case 30:
                crntFiltRender = this.vaporGlitchRender;
                break;
            case 31:
                crntFiltRender = this.vhsPauseRender;
                break;
            case 32:
                crntFiltRender = this.glitch2Render;
                break;
            case 33:
                crntFiltRender = this.compressRender;
                break;
            case 34:
                crntFiltRender = this.linesRender;
                break;


        }
        // The caller gets the field's own object, not a new one, so anything it changes on the
        // renderer is still there the next time the same position is selected.
        return crntFiltRender;
    }


    /**
     * Writes static fields, so the point reaches every instance of that effect class, not just the
     * renderer returned last. Each effect class that takes a touch has its own touchPointX and
     * touchPointY.
     */
    public void setTouch(float pX, float pY) {
        // Reads the number last stored by getSelectedFilter. Cases 1 (camera) and 29 (stripes)
        // have no label here and land in default, so a touch while either effect is selected
        // stores nothing.
        switch (intCrntFilter) {
            default:
                break;
            // Each case names the class that the constructor used to build the renderer
            // getSelectedFilter returns for the same number; for example, case 2 returns gbRender,
            // built as new EffectChangerGB(). If the two disagree, the point goes to a class other
            // than the one that was returned.
            case 2:
                EffectChangerGB.touchPointX = pX;
                EffectChangerGB.touchPointY = pY;
                break;
            case 3:
                MirrorEffectChanger.touchPointX = pX;
                MirrorEffectChanger.touchPointY = pY;
                break;

            // WavesEffectChanger does not pass these straight to its shader. Its onDraw copies
            // them into previousTouchX and previousTouchY, and bindShaderValues sends that copy,
            // so the point takes effect only after an onDraw has run. Its initShaderHandles also
            // overwrites both with the frame centre.
            case 4:
                WavesEffectChanger.touchPointX = pX;
                WavesEffectChanger.touchPointY = pY;
                break;
            case 5:
                HotlineEffectChanger.touchPointX = pX;
                HotlineEffectChanger.touchPointY = pY;
                break;
            case 6:
                LensEffectChanger.touchPointX = pX;
                LensEffectChanger.touchPointY = pY;
                break;
            case 7:
                RGBWaveEffectChanger.touchPointX = pX;
                RGBWaveEffectChanger.touchPointY = pY;
                break;
            case 8:
                RGBEffectChanger.touchPointX = pX;
                RGBEffectChanger.touchPointY = pY;
                break;

            case 9:
                EffectChangerRB.touchPointX = pX;
                EffectChangerRB.touchPointY = pY;
                break;

            case 10:
                RGEffectChanger.touchPointX = pX;
                RGEffectChanger.touchPointY = pY;
                break;

            case 11:
                EffectChangerPlaza.touchPointX = pX;
                EffectChangerPlaza.touchPointY = pY;
                break;
            case 12:
                EffectChangerColorize.touchPointX = pX;
                EffectChangerColorize.touchPointY = pY;
                break;
            case 13:
                ShampainEffectChanger.touchPointX = pX;
                ShampainEffectChanger.touchPointY = pY;
                break;
            case 14:
                EmojiEffectChanger.touchPointX = pX;
                EmojiEffectChanger.touchPointY = pY;
                break;
            case 15:
                ChangeEffestPic.touchPointX = pX;
                ChangeEffestPic.touchPointY = pY;
                break;
            case 16:
                ClonesEffectChanger.touchPointX = pX;
                ClonesEffectChanger.touchPointY = pY;
                break;
            case 17:
                CompressionEffectChanger.touchPointX = pX;
                CompressionEffectChanger.touchPointY = pY;
                break;
            case 18:
                DataFilterEffectChanger.touchPointX = pX;
                DataFilterEffectChanger.touchPointY = pY;
                break;

            case 19:
                EffectChangerFallFilter.touchPointX = pX;
                EffectChangerFallFilter.touchPointY = pY;
                break;

            case 20:
                EffectChangerGlitch.touchPointX = pX;
                EffectChangerGlitch.touchPointY = pY;
                break;
            case 21:
                EffectChangerInterference.touchPointX = pX;
                EffectChangerInterference.touchPointY = pY;
                break;
            case 22:
                LSDEffectChanger.touchPointX = pX;
                LSDEffectChanger.touchPointY = pY;
                break;

            case 23:
                EffectChangerMagnitude.touchPointX = pX;
                EffectChangerMagnitude.touchPointY = pY;
                break;
            case 24:
                OldMobileEffectChanger.touchPointX = pX;
                OldMobileEffectChanger.touchPointY = pY;
                break;
            case 25:
                DragImageEffectChanger.touchPointX = pX;
                DragImageEffectChanger.touchPointY = pY;
                break;
            case 26:
                RippleEffectChanger.touchPointX = pX;
                RippleEffectChanger.touchPointY = pY;
                break;
            case 27:
                SlicerEffectChanger.touchPointX = pX;
                SlicerEffectChanger.touchPointY = pY;
                break;
            case 28:
                SpectrumEffectChanger.touchPointX = pX;
                SpectrumEffectChanger.touchPointY = pY;
                break;
            case 30:
                VaporGlitchEffectChanger.touchPointX = pX;
                VaporGlitchEffectChanger.touchPointY = pY;
                break;
            case 31:
                VHSPauseEffectChanger.touchPointX = pX;
                VHSPauseEffectChanger.touchPointY = pY;
                break;
            case 32:
                Glitch2EffectChanger.touchPointX = pX;
                Glitch2EffectChanger.touchPointY = pY;
                break;

            case 33:
                CompressEffectChanger.touchPointX = pX;
                CompressEffectChanger.touchPointY = pY;
                break;

            case 34:
                LinesEffectChanger.touchPointX = pX;
                LinesEffectChanger.touchPointY = pY;
                break;


        }

    }

    /**
     * With isFirst false no renderer is created and every field stays null. context is only passed
     * to EmojiEffectChanger.
     */
    public EffectChangerHelper(Context context, boolean isFirst) {
        // Both switches read the instance fields, so with isFirst false getSelectedFilter returns
        // null for every pos, including out-of-range ones. setTouch never reads these fields and
        // still writes the static touch fields.
        if (isFirst) {
            // Every field from case 1 to case 34 is set somewhere in this block, so with isFirst
            // true no case of getSelectedFilter returns null. The assignment order does not follow
            // the case order.
            this.cameraRender = new CameraEffectChanger();
            this.gbRender = new EffectChangerGB();
            this.mirrorRender = new MirrorEffectChanger();
            this.wavesRender = new WavesEffectChanger();

            this.compressRender=new CompressEffectChanger();
            this.linesRender=new LinesEffectChanger();
            this.hotlineRender=new HotlineEffectChanger();
            this.lensRender=new LensEffectChanger();
            this.rgbWaveRender=new RGBWaveEffectChanger();
            this.rgbRender=new RGBEffectChanger();
            this.rbRender=new EffectChangerRB();
            this.rgRender = new RGEffectChanger();
            this.plazaRender = new EffectChangerPlaza();
            this.colorizeRender = new EffectChangerColorize();
            this.shampainRender = new ShampainEffectChanger();
            this.emojiRender = new EmojiEffectChanger(context);
            this.changePicRender = new ChangeEffestPic();
            this.clonesRender = new ClonesEffectChanger();
            this.compressionRender = new CompressionEffectChanger();
            this.dataFilterRender = new DataFilterEffectChanger();
            this.fallFilterRender = new EffectChangerFallFilter();
            this.glitchRender = new EffectChangerGlitch();
            this.interferenceRender = new EffectChangerInterference();
            this.lsdRender = new LSDEffectChanger();
            this.magnitudeRender = new EffectChangerMagnitude();
            this.oldMobileRender = new OldMobileEffectChanger();
            this.dragImageRender = new DragImageEffectChanger();
            this.rippleRender = new RippleEffectChanger();
            this.slicerRender = new SlicerEffectChanger();
            this.spectrumRender = new SpectrumEffectChanger();
            this.stripesRender = new StripesEffectChanger();
            this.vaporGlitchRender = new VaporGlitchEffectChanger();
            this.vhsPauseRender = new VHSPauseEffectChanger();
            this.glitch2Render=new Glitch2EffectChanger();

        }
    }}
