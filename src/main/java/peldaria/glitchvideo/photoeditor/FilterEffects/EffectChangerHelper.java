package peldaria.glitchvideo.photoeditor.FilterEffects;

import android.content.Context;

import cn.ezandroid.ezfilter.core.FilterRender;

import peldaria.glitchvideo.photoeditor.R;

/**
 * Maps a 0-based filter position to one of 34 renderers and routes touch points to static fields
 * of the matching effect class. Three tables must agree by number: the switch in
 * getSelectedFilter, the switch in setTouch and the constructor's assignments. The field suffixes
 * do not follow the case numbers, so edit all three together.
 */
public class EffectChangerHelper {
    /**
     * Static, so every instance shares it. It holds the last position passed to getSelectedFilter
     * plus one, and setTouch depends on it.
     */
    public static int intCrntFilter;
    private FilterRender effectRender1, effectRender12, effectRender2, effectRender3, effectRender4, effectRender5,
            effectRender6, effectRender7, effectRender8, effectRender9, effectRender10, effectRender11, effectRender13,
            effectRender14, effectRender15, effectRender16, effectRender17, effectRender18, effectRender19, effectRender20,
            effectRender21, effectRender22, effectRender23, effectRender24, effectRender25,effectRender26,effectRender27,effectRender28,
            effectRender29,effectRender30,effectRender31,effectRender32,effectRender33,effectRender34;
    /**
     * Has 34 entries, one for each case in getSelectedFilter. Some drawables are listed twice.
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
     * Positions are 0-based: pos 3 gives case 4 and returns effectRender26, the
     * WavesEffectChanger. A pos outside 0 to 33 still returns effectRender1, but intCrntFilter
     * keeps the out-of-range number, so setTouch then changes nothing. Returns null if the helper
     * was built with isFirst false.
     */
    public FilterRender getSelectedFilter(int pos) {
        // Must be set before the switch, since setTouch uses this value to pick which effect
        // receives touches.
        intCrntFilter = pos + 1;
        FilterRender crntFiltRender;

        switch (intCrntFilter) {
            // default shares case 1, so an unknown position falls back to the first renderer.
            default:
            case 1:
                crntFiltRender = this.effectRender1;
                break;

            case 2:
                crntFiltRender = this.effectRender12;
                break;

            case 3:
                crntFiltRender = this.effectRender23;
                break;

            case 4:
                crntFiltRender = this.effectRender26;
                break;
            case 5:
                crntFiltRender = this.effectRender27;
                break;
            case 6:
                crntFiltRender = this.effectRender28;
                break;
            case 7:
                crntFiltRender = this.effectRender29;
                break;
            case 8:
                crntFiltRender = this.effectRender30;
                break;
            case 9:
                crntFiltRender = this.effectRender31;
                break;

            case 10:
                crntFiltRender = this.effectRender2;
                break;

            case 11:
                crntFiltRender = this.effectRender3;
                break;

            case 12:
                crntFiltRender = this.effectRender4;
                break;
            case 13:
                crntFiltRender = this.effectRender5;
                break;
            case 14:
                crntFiltRender = this.effectRender6;
                break;
            case 15:
                crntFiltRender = this.effectRender7;
                break;
            case 16:
                crntFiltRender = this.effectRender8;
                break;
            case 17:
                crntFiltRender = this.effectRender9;
                break;
            case 18:
                crntFiltRender = this.effectRender10;
                break;
            case 19:
                crntFiltRender = this.effectRender11;
                break;


            case 20:
                crntFiltRender = this.effectRender13;
                break;

            case 21:
                crntFiltRender = this.effectRender14;
                break;
            case 22:
                crntFiltRender = this.effectRender15;
                break;
            case 23:
                crntFiltRender = this.effectRender16;
                break;
            case 24:
                crntFiltRender = this.effectRender17;
                break;
            case 25:
                crntFiltRender = this.effectRender18;
                break;
            case 26:
                crntFiltRender = this.effectRender19;
                break;
            case 27:
                crntFiltRender = this.effectRender20;
                break;
            case 28:
                crntFiltRender = this.effectRender21;
                break;
            case 29:
                crntFiltRender = this.effectRender22;
                break;

            case 30:
                crntFiltRender = this.effectRender24;
                break;
            case 31:
                crntFiltRender = this.effectRender25;
                break;
            case 32:
                crntFiltRender = this.effectRender32;
                break;
            case 33:
                crntFiltRender = this.effectRender33;
                break;
            case 34:
                crntFiltRender = this.effectRender34;
                break;


        }
        return crntFiltRender;
    }


    /**
     * Writes static fields, so the point reaches every instance of that effect class, not just the
     * renderer returned last. The field suffixes differ per class, either 1 and 3 or 2 and 4.
     */
    public void setTouch(float pX, float pY) {
        switch (intCrntFilter) {
            // Covers case 1, case 29 and any number below 1 or above 34, which leave all touch
            // fields unchanged.
            default:
                break;
            case 2:
                EffectChangerGB.gbVarials1 = pX;
                EffectChangerGB.gbVarials3 = pY;
                break;
            case 3:
                MirrorEffectChanger.mirrorEChange1 = pX;
                MirrorEffectChanger.mirrorEChange3 = pY;
                break;

            // The WavesEffectChanger returned for case 4 copies these two fields in onDraw. Its
            // shader reads them as pixel coordinates and treats an x of 0 as no touch.
            case 4:
                WavesEffectChanger.waveChangeEffect1 = pX;
                WavesEffectChanger.waveChangeEffect3 = pY;
                break;
            case 5:
                HotlineEffectChanger.hotlineVar2 = pX;
                HotlineEffectChanger.hotlineVar4 = pY;
                break;
            case 6:
                LensEffectChanger.lensEffect1 = pX;
                LensEffectChanger.lensEffect3 = pY;
                break;
            case 7:
                RGBWaveEffectChanger.rgbEffectChange1 = pX;
                RGBWaveEffectChanger.rgbEffectChange3 = pY;
                break;
            case 8:
                RGBEffectChanger.rgbEffectVar1 = pX;
                RGBEffectChanger.rgbEffectVar3 = pY;
                break;

            case 9:
                EffectChangerRB.rbChangeVal1 = pX;
                EffectChangerRB.rbChangeVal3 = pY;
                break;

            case 10:
                RGEffectChanger.rgbFilter1 = pX;
                RGEffectChanger.rgbFilter3 = pY;
                break;

            case 11:
                EffectChangerPlaza.plazaApp2 = pX;
                EffectChangerPlaza.plazaApp4 = pY;
                break;
            case 12:
                EffectChangerColorize.colorizeVar2 = pX;
                EffectChangerColorize.colorizeVar4 = pY;
                break;
            case 13:
                ShampainEffectChanger.shampEffects2 = pX;
                ShampainEffectChanger.shampEffects4 = pY;
                break;
            case 14:
                EmojiEffectChanger.emojiChanger2 = pX;
                EmojiEffectChanger.emojiChanger4 = pY;
                break;
            case 15:
                ChangeEffestPic.myFlotVar1 = pX;
                ChangeEffestPic.myFlotVar3 = pY;
                break;
            case 16:
                ClonesEffectChanger.flotVar2 = pX;
                ClonesEffectChanger.flotVar4 = pY;
                break;
            case 17:
                CompressionEffectChanger.appFlotVar2 = pX;
                CompressionEffectChanger.appFlotVar4 = pY;
                break;
            case 18:
                DataFilterEffectChanger.floatVariable2 = pX;
                DataFilterEffectChanger.floatVariable4 = pY;
                break;

            case 19:
                EffectChangerFallFilter.fallFilVar1 = pX;
                EffectChangerFallFilter.fallFilVar3 = pY;
                break;

            case 20:
                EffectChangerGlitch.glitchValue2 = pX;
                EffectChangerGlitch.glitchValue4 = pY;
                break;
            case 21:
                EffectChangerInterference.interChange2 = pX;
                EffectChangerInterference.interChange4 = pY;
                break;
            case 22:
                LSDEffectChanger.lsdEffects1 = pX;
                LSDEffectChanger.lsdEffects3 = pY;
                break;

            case 23:
                EffectChangerMagnitude.magnitudeChanger2 = pX;
                EffectChangerMagnitude.magnitudeChanger4 = pY;
                break;
            case 24:
                OldMobileEffectChanger.oldPhoneFfect2 = pX;
                OldMobileEffectChanger.oldPhoneFfect4 = pY;
                break;
            case 25:
                DragImageEffectChanger.effectPixels1 = pX;
                DragImageEffectChanger.effectPixels3 = pY;
                break;
            case 26:
                RippleEffectChanger.rippleEffects2 = pX;
                RippleEffectChanger.rippleEffects4 = pY;
                break;
            case 27:
                SlicerEffectChanger.sliceChanger2 = pX;
                SlicerEffectChanger.sliceChanger4 = pY;
                break;
            case 28:
                SpectrumEffectChanger.spectrumVars2 = pX;
                SpectrumEffectChanger.spectrumVars4 = pY;
                break;
            case 30:
                VaporGlitchEffectChanger.vaporEffects2 = pX;
                VaporGlitchEffectChanger.vaporEffects4 = pY;
                break;
            case 31:
                VHSPauseEffectChanger.vhsPauseEffect2 = pX;
                VHSPauseEffectChanger.vhsPauseEffect4 = pY;
                break;
            case 32:
                Glitch2EffectChanger.glitchEffect2 = pX;
                Glitch2EffectChanger.glitchEffect4 = pY;
                break;

            case 33:
                CompressEffectChanger.flotVar1 = pX;
                CompressEffectChanger.flotVar3 = pY;
                break;

            case 34:
                LinesEffectChanger.lineEffects2 = pX;
                LinesEffectChanger.lineEffects4 = pY;
                break;


        }

    }

    /**
     * With isFirst false no renderer is created and every field stays null. context is only passed
     * to EmojiEffectChanger.
     */
    public EffectChangerHelper(Context context, boolean isFirst) {
        if (isFirst) {
            this.effectRender1 = new CameraEffectChanger();
            this.effectRender12 = new EffectChangerGB();
            this.effectRender23 = new MirrorEffectChanger();
            this.effectRender26 = new WavesEffectChanger();

            this.effectRender33=new CompressEffectChanger();
            this.effectRender34=new LinesEffectChanger();
            this.effectRender27=new HotlineEffectChanger();
            this.effectRender28=new LensEffectChanger();
            this.effectRender29=new RGBWaveEffectChanger();
            this.effectRender30=new RGBEffectChanger();
            this.effectRender31=new EffectChangerRB();
            this.effectRender2 = new RGEffectChanger();
            this.effectRender3 = new EffectChangerPlaza();
            this.effectRender4 = new EffectChangerColorize();
            this.effectRender5 = new ShampainEffectChanger();
            this.effectRender6 = new EmojiEffectChanger(context);
            this.effectRender7 = new ChangeEffestPic();
            this.effectRender8 = new ClonesEffectChanger();
            this.effectRender9 = new CompressionEffectChanger();
            this.effectRender10 = new DataFilterEffectChanger();
            this.effectRender11 = new EffectChangerFallFilter();
            this.effectRender13 = new EffectChangerGlitch();
            this.effectRender14 = new EffectChangerInterference();
            this.effectRender15 = new LSDEffectChanger();
            this.effectRender16 = new EffectChangerMagnitude();
            this.effectRender17 = new OldMobileEffectChanger();
            this.effectRender18 = new DragImageEffectChanger();
            this.effectRender19 = new RippleEffectChanger();
            this.effectRender20 = new SlicerEffectChanger();
            this.effectRender21 = new SpectrumEffectChanger();
            this.effectRender22 = new StripesEffectChanger();
            this.effectRender24 = new VaporGlitchEffectChanger();
            this.effectRender25 = new VHSPauseEffectChanger();
            this.effectRender32=new Glitch2EffectChanger();

        }
    }}
