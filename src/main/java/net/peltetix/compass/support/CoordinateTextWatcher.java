/*
 * Reacts to each edit of a coordinate field by parsing its text and writing the outcome back into
 * a CoordinateInputDialog and its views. With validation and auto-detection both on, it tries the
 * coordinate parsers in a fixed cascade and keeps at most one candidate per coordinate system. It
 * then branches on how many candidates remain: several make the input ambiguous and restrict the
 * system list to them, one selects that system and its position, and none restores the defaults
 * and shows an error. Otherwise the text is parsed only with the dialog's current coordinate
 * system. Each processed edit that completes ends with dialog.updateState and
 * dialog.updatePreview, so every dialog field is settled before those calls.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import net.peltetix.compass.R;

/**
 * Parses the coordinate input while it is typed, detects the matching coordinate
 * systems and updates the dialog state and the input fields accordingly.
 */
public final class CoordinateTextWatcher implements TextWatcher {
    /**
     * Dialog whose public fields serve as settings (ignoreTextChanges, validateInput,
     * autoDetectSystem) and receive the results (coordinateSystem, latitude, longitude,
     * systemItems, selectedSystemIndex and the ambiguity state).
     */
    public final CoordinateInputDialog dialog;
    /**
     * Source of the parsed text; onTextChanged reads this field's full current content rather than
     * the CharSequence it is passed.
     */
    public final EditText inputField;
    /**
     * Adapter over dialog.systemItems; it is notified after each reassignment of that list, so the
     * dropdown shows either the detected systems or the defaults.
     */
    public final CoordinateSystemAdapter adapter;
    /**
     * Layout around the coordinate field; receives the error, the helper text and the end icon.
     */
    public final TextInputLayout inputLayout;
    /**
     * Drawable resource that is put back as the end icon whenever the input is accepted or
     * ambiguous.
     */
    public final int endIconRes;
    /**
     * Format dropdown; may be null, and then every text update aimed at it is skipped.
     */
    public final AutoCompleteTextView formatDropdown;
    /**
     * Layout around the format dropdown; may be null, and it is the view that carries the
     * ambiguity error.
     */
    public final TextInputLayout formatLayout;

    public CoordinateTextWatcher(CoordinateInputDialog dialog, EditText inputField, CoordinateSystemAdapter adapter,
            TextInputLayout inputLayout, int endIconRes, AutoCompleteTextView formatDropdown,
            TextInputLayout formatLayout) {
        this.dialog = dialog;
        this.inputField = inputField;
        this.adapter = adapter;
        this.inputLayout = inputLayout;
        this.endIconRes = endIconRes;
        this.formatDropdown = formatDropdown;
        this.formatLayout = formatLayout;
    }

    /**
     * Unused; all the work happens in onTextChanged.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs the whole update synchronously on every text change. It derives either a candidate list
     * or a single parsed position from the field's full text, then writes latitude, longitude,
     * systemItems and the ambiguity state into the dialog. After that it adjusts the error, helper
     * text, end icon and dropdown text, and finally refreshes the dialog. Most parse failures are
     * caught per parser and turn into a null candidate rather than an exception.
     */
    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        CoordinateInputDialog dialog = this.dialog;
        // When the dialog sets ignoreTextChanges, nothing is parsed and neither updateState nor
        // updatePreview runs, so the dialog keeps the position and system it held before the edit.
        if (!dialog.ignoreTextChanges) {
            String input = this.inputField.getText().toString();
            boolean validate = dialog.validateInput;
            int endIconRes = this.endIconRes;
            BaseAdapter adapter = this.adapter;
            TextInputLayout inputLayout = this.inputLayout;
            // Auto-detection needs both validateInput and autoDetectSystem. If either is false,
            // the text is parsed only with dialog.coordinateSystem in the else branch further
            // down, and that path does not touch ambiguousInput or ambiguousMatches.
            if (validate && dialog.autoDetectSystem) {
                // Detect every coordinate system that can read the input.
                Context context = dialog.requireContext();
                // The directions array is read at indexes 0 to 3 as north, east, south, west, so
                // the resource must supply at least four entries in that order; otherwise an
                // ArrayIndexOutOfBoundsException is thrown.
                String[] directions = context.getResources().getStringArray(R.array.c4j_directions);
                String trimmed = CommonUtils.trim(input);
                // This one shared empty list stands for every empty result, and it is also what
                // dialog.ambiguousMatches gets whenever the input is not ambiguous.
                List emptyList = EmptyListHolder.EMPTY;
                List candidates;
                // Blank or whitespace-only input skips every parser and yields no candidates. That
                // leads to the zero-candidate branch below, where the error still comes from
                // parsing the untrimmed text with the current system.
                if (trimmed.length() == 0) {
                    candidates = emptyList;
                } else {
                    String north = directions[0];
                    String east = directions[1];
                    String south = directions[2];
                    String west = directions[3];
                    boolean directionsOverlap = CoordinateParsing.directionsOverlap(north, south, east, west);
                    boolean isUri = StringMatching.startsWith(trimmed, "geo:", true)
                            || StringMatching.startsWith(trimmed, "http://", true)
                            || StringMatching.startsWith(trimmed, "https://", true);
                    // Lat/lon written with the localized direction letters.
                    LatLonCoordinate localized;
                    // Only an IllegalArgumentException from parseLatLon is caught here; any other
                    // exception type propagates out of onTextChanged before the dialog is updated.
                    if (!directionsOverlap && !isUri) {
                        try {
                            localized = CoordinateParsing.parseLatLon(trimmed, north, south, east, west);
                        } catch (IllegalArgumentException e) {
                            localized = null;
                        }
                    } else {
                        localized = null;
                    }
                    String value = CommonUtils.trim(trimmed);
                    List matches;
                    // The labeled block picks at most one parser family by testing prefixes and
                    // patterns in a fixed order: geo URI, decimal, hash, plus code, reference,
                    // Dfci, locator, national grid, metric grid, conformal, conformal zone,
                    // multi-pattern, oblique, transverse, polar, then an "ig " prefix. Only when
                    // none of these applies does the last branch collect results from many
                    // parsers. Reordering these tests changes which format wins for text that
                    // several patterns accept.
                    detection: {
                        if (value.length() == 0) {
                            matches = emptyList;
                        } else if (StringMatching.startsWith(value, "geo:", true)) {
                            GeoUriCoordinate geoUri;
                            try {
                                geoUri = GeoUriParsing.parseGeoUri(value);
                                if (geoUri.validOrNull() == null) {
                                    geoUri = null;
                                }
                            } catch (Exception e) {
                                geoUri = null;
                            }
                            matches = ListUtils.listOfNotNull(geoUri);
                        } else if (DecimalFormats.decimalPattern.matches(StringOps.normalize(value))) {
                            LatLonCoordinate decimal;
                            try {
                                decimal = DecimalParsing.parseDecimal(value);
                                double latitude = decimal.latitude;
                                // The abs <= Double.MAX_VALUE tests reject NaN and the infinities,
                                // because any comparison with NaN is false, and latitude must also
                                // lie in [-90, 90]. For example, 45.5, 200 passes, since longitude
                                // only has to be finite, while 91, 10 or NaN, 10 becomes null.
                                if (!(Math.abs(latitude) <= Double.MAX_VALUE)
                                        || (!(Math.abs(decimal.longitude) <= Double.MAX_VALUE) || !(-90.0 <= latitude)
                                                || !(latitude <= 90.0))) {
                                    decimal = null;
                                }
                            } catch (Exception e) {
                                decimal = null;
                            }
                            matches = ListUtils.listOfNotNull(decimal);
                        } else {
                            // Hash input is recognized by HashCoordinate.pattern on the trimmed
                            // text. Parse failures are swallowed, leaving hash null, and no
                            // validOrNull check is applied to a parsed value.
                            if (HashCoordinate.pattern.matches(CommonUtils.trim(value))) {
                                HashCoordinate hash = null;
                                try {
                                    hash = HashCoordinate.parser.parseHash(value);
                                } catch (Exception e) {}
                                matches = ListUtils.listOfNotNull(hash);
                            } else {
                                // A '+' anywhere in the text sends it to the plus code parser
                                // alone, so the later patterns are never tried for such input,
                                // even when the plus code parse fails.
                                if (StringOps.contains(value, '+')) {
                                    PlusCodeCoordinate plusCode;
                                    try {
                                        plusCode = CodeParsing.parsePlusCode(value);
                                        if (plusCode.validOrNull() == null) {
                                            plusCode = null;
                                        }
                                    } catch (Exception e) {
                                        plusCode = null;
                                    }
                                    matches = ListUtils.listOfNotNull(plusCode);
                                } else {
                                    // For references, the only acceptance test is a non-null
                                    // reference field on the parsed object.
                                    if (ReferenceCoordinate.pattern.matches(CommonUtils.trim(value))) {
                                        ReferenceCoordinate reference;
                                        try {
                                            reference = ReferenceCoordinate.parser.parseReference(value);
                                            if (reference.reference == null) {
                                                reference = null;
                                            }
                                        } catch (Exception e) {
                                            reference = null;
                                        }
                                        matches = ListUtils.listOfNotNull(reference);
                                    } else {
                                        // A dfci prefix alone is not enough: the Dfci pattern must
                                        // also occur somewhere in the trimmed text (containsMatch,
                                        // not a full match). If it does, break detection ends the
                                        // cascade with that single result. If it does not, control
                                        // falls through to the locator test just below.
                                        if (StringMatching.startsWith(value, "dfci", true)) {
                                            if (((TextPattern) DfciCoordinate.pattern.getValue())
                                                    .containsMatch(CommonUtils.trim(value))) {
                                                DfciCoordinate dfci;
                                                try {
                                                    dfci = ProjectedParsing.parseDfci(value);
                                                    if (dfci.validOrNull() == null) {
                                                        dfci = null;
                                                    }
                                                } catch (Exception e) {
                                                    dfci = null;
                                                }
                                                matches = ListUtils.listOfNotNull(dfci);
                                                break detection;
                                            }
                                        }
                                        // From here on, each format needs a full-text match of its
                                        // pattern against the trimmed value, and the first pattern
                                        // that matches decides the parser. The pattern fields are
                                        // read through getValue and cast to TextPattern.
                                        if (((TextPattern) LocatorCoordinate.pattern.getValue())
                                                .matches(CommonUtils.trim(value))) {
                                            LocatorCoordinate locator;
                                            try {
                                                locator = ZoneParsing.parseLocator(value);
                                                if (locator.validOrNull() == null) {
                                                    locator = null;
                                                }
                                            } catch (Exception e) {
                                                locator = null;
                                            }
                                            matches = ListUtils.listOfNotNull(locator);
                                        } else {
                                            if (((TextPattern) NationalGridCoordinate.pattern.getValue())
                                                    .matches(CommonUtils.trim(value))) {
                                                NationalGridCoordinate nationalGrid;
                                                try {
                                                    nationalGrid = CoordinateParsing.parseNationalGrid(value);
                                                    // National grid results are accepted through
                                                    // CoordinateParsing.isInRange rather than
                                                    // validOrNull, both here and in the collect-all
                                                    // branch.
                                                    if (!CoordinateParsing.isInRange(nationalGrid)) {
                                                        nationalGrid = null;
                                                    }
                                                } catch (Exception e) {
                                                    nationalGrid = null;
                                                }
                                                matches = ListUtils.listOfNotNull(nationalGrid);
                                            } else {
                                                if (((TextPattern) MetricGridCoordinate.pattern.getValue())
                                                        .matches(CommonUtils.trim(value))) {
                                                    MetricGridCoordinate metricGrid;
                                                    try {
                                                        metricGrid = ProjectedParsing.parseMetricGrid(value);
                                                        if (metricGrid.validOrNull() == null) {
                                                            metricGrid = null;
                                                        }
                                                    } catch (Exception e) {
                                                        metricGrid = null;
                                                    }
                                                    matches = ListUtils.listOfNotNull(metricGrid);
                                                } else {
                                                    if (((TextPattern) ConformalCoordinate.pattern.getValue())
                                                            .matches(CommonUtils.trim(value))) {
                                                        ConformalCoordinate conformal;
                                                        try {
                                                            conformal = ProjectedParsing.parseConformal(value);
                                                            if (conformal.validOrNull() == null) {
                                                                conformal = null;
                                                            }
                                                        } catch (Exception e) {
                                                            conformal = null;
                                                        }
                                                        matches = ListUtils.listOfNotNull(conformal);
                                                    } else {
                                                        if (((TextPattern) ConformalZoneCoordinate.pattern.getValue())
                                                                .matches(CommonUtils.trim(value))) {
                                                            ConformalZoneCoordinate conformalZone;
                                                            try {
                                                                conformalZone = CoordinateParsing
                                                                        .parseConformalZone(value);
                                                                if (conformalZone.validOrNull() == null) {
                                                                    conformalZone = null;
                                                                }
                                                            } catch (Exception e) {
                                                                conformalZone = null;
                                                            }
                                                            matches = ListUtils.listOfNotNull(conformalZone);
                                                        } else {
                                                            // The multi-pattern family is recognized when its
                                                            // main pattern matches the whole text or either of
                                                            // its two other patterns occurs anywhere in it. In
                                                            // that case control goes to the else branch further
                                                            // down, which parses only as MultiPatternCoordinate.
                                                            // Only text that none of the three patterns accept
                                                            // continues to the oblique, transverse and polar
                                                            // tests.
                                                            String normalized = CommonUtils.trim(value);
                                                            if (!((TextPattern) MultiPatternCoordinate.pattern
                                                                    .getValue()).matches(normalized)
                                                                    && !((TextPattern) MultiPatternCoordinate.altPattern
                                                                            .getValue()).containsMatch(normalized)
                                                                    && !((TextPattern) MultiPatternCoordinate.extraPattern
                                                                            .getValue()).containsMatch(normalized)) {
                                                                // Oblique, transverse and polar grids each get a
                                                                // full-text pattern match and a single-parser
                                                                // branch, tested in that order.
                                                                if (((TextPattern) ObliqueGridCoordinate.pattern
                                                                        .getValue()).matches(CommonUtils.trim(value))) {
                                                                    ObliqueGridCoordinate obliqueGrid;
                                                                    try {
                                                                        obliqueGrid = CodeParsing
                                                                                .parseObliqueGrid(value);
                                                                        if (obliqueGrid.validOrNull() == null) {
                                                                            obliqueGrid = null;
                                                                        }
                                                                    } catch (Exception e) {
                                                                        obliqueGrid = null;
                                                                    }
                                                                    matches = ListUtils.listOfNotNull(obliqueGrid);
                                                                } else {
                                                                    if (((TextPattern) TransverseGridCoordinate.pattern
                                                                            .getValue())
                                                                            .matches(CommonUtils.trim(value))) {
                                                                        TransverseGridCoordinate transverseGrid;
                                                                        try {
                                                                            transverseGrid = ZoneParsing
                                                                                    .parseTransverseGrid(value);
                                                                            if (transverseGrid.validOrNull() == null) {
                                                                                transverseGrid = null;
                                                                            }
                                                                        } catch (Exception e) {
                                                                            transverseGrid = null;
                                                                        }
                                                                        matches = ListUtils
                                                                                .listOfNotNull(transverseGrid);
                                                                    } else {
                                                                        if (((TextPattern) PolarGridCoordinate.pattern
                                                                                .getValue())
                                                                                .matches(CommonUtils.trim(value))) {
                                                                            PolarGridCoordinate polarGrid;
                                                                            try {
                                                                                polarGrid = ProjectedParsing
                                                                                        .parsePolarGrid(value);
                                                                                if (polarGrid.validOrNull() == null) {
                                                                                    polarGrid = null;
                                                                                }
                                                                            } catch (Exception e) {
                                                                                polarGrid = null;
                                                                            }
                                                                            matches = ListUtils
                                                                                    .listOfNotNull(polarGrid);
                                                                        } else if (StringMatching.startsWith(value,
                                                                                "ig ", true)) {
                                                                            // Text starting with "ig " is parsed only as an
                                                                            // Irish grid coordinate. This prefix test comes
                                                                            // after all the pattern tests above, so a value that
                                                                            // one of those patterns accepts never gets here.
                                                                            IrishGridCoordinate irishGrid;
                                                                            try {
                                                                                irishGrid = ProjectedParsing
                                                                                        .parseIrishGrid(value);
                                                                                if (irishGrid.validOrNull() == null) {
                                                                                    irishGrid = null;
                                                                                }
                                                                            } catch (Exception e) {
                                                                                irishGrid = null;
                                                                            }
                                                                            matches = ListUtils
                                                                                    .listOfNotNull(irishGrid);
                                                                        } else {
                                                                            // No unique format: try all of them.
                                                                            ArrayList found = new ArrayList<>(4);
                                                                            // No earlier test claimed the text, so this branch
                                                                            // runs the parsers one after another and collects
                                                                            // into found every result that passes its own check.
                                                                            // The collection order here becomes the candidate
                                                                            // order once duplicates per system are removed. The
                                                                            // Dfci parse is tried only when its pattern occurs
                                                                            // somewhere in the trimmed text.
                                                                            if (((TextPattern) DfciCoordinate.pattern
                                                                                    .getValue()).containsMatch(
                                                                                            CommonUtils.trim(value))) {
                                                                                DfciCoordinate dfci;
                                                                                try {
                                                                                    dfci = ProjectedParsing
                                                                                            .parseDfci(value);
                                                                                    if (dfci.validOrNull() == null) {
                                                                                        dfci = null;
                                                                                    }
                                                                                } catch (Exception e) {
                                                                                    dfci = null;
                                                                                }
                                                                                CommonUtils.addIfNotNull(found, dfci);
                                                                            }
                                                                            // UTM results keep only zones 1 through 60; zone 0
                                                                            // or 61 is dropped before validOrNull is even
                                                                            // called, because the || short-circuits.
                                                                            UtmCoordinate utm;
                                                                            try {
                                                                                utm = ZoneParsing.parseUtm(value);
                                                                                int zone = utm.zone;
                                                                                if (1 > zone || zone >= 61
                                                                                        || utm.validOrNull() == null) {
                                                                                    utm = null;
                                                                                }
                                                                            } catch (Exception e) {
                                                                                utm = null;
                                                                            }
                                                                            CommonUtils.addIfNotNull(found, utm);
                                                                            // MGRS uses the same zone window of 1 to 60 as UTM
                                                                            // and then validOrNull; its parser is reached
                                                                            // through PrefetchCallbackHandler.parseMgrs.
                                                                            MgrsCoordinate mgrs;
                                                                            try {
                                                                                mgrs = PrefetchCallbackHandler
                                                                                        .parseMgrs(value);
                                                                                int zone = mgrs.zone;
                                                                                if (1 > zone || zone >= 61
                                                                                        || mgrs.validOrNull() == null) {
                                                                                    mgrs = null;
                                                                                }
                                                                            } catch (Exception e) {
                                                                                mgrs = null;
                                                                            }
                                                                            CommonUtils.addIfNotNull(found, mgrs);
                                                                            // The OS grid pattern is matched here against the
                                                                            // untrimmed value. When it matches, the OS grid
                                                                            // parse runs now with validOrNull as its only test;
                                                                            // when it does not, a stricter retry happens near
                                                                            // the end of this branch.
                                                                            boolean osGridMatched = ((TextPattern) OsGridCoordinate.pattern
                                                                                    .getValue()).matches(value);
                                                                            if (osGridMatched) {
                                                                                OsGridCoordinate osGrid;
                                                                                try {
                                                                                    osGrid = ReferenceParsing
                                                                                            .parseOsGrid(value);
                                                                                    if (osGrid.validOrNull() == null) {
                                                                                        osGrid = null;
                                                                                    }
                                                                                } catch (Exception e) {
                                                                                    osGrid = null;
                                                                                }
                                                                                CommonUtils.addIfNotNull(found, osGrid);
                                                                            }
                                                                            // The Irish grid pattern is tested only when the OS
                                                                            // grid pattern failed. A value the OS grid pattern
                                                                            // accepted therefore gets no unrestricted Irish
                                                                            // parse here and only reaches the thresholded Irish
                                                                            // retry later.
                                                                            boolean irishGridMatched;
                                                                            if (!osGridMatched) {
                                                                                TextPattern irishPattern = (TextPattern) IrishGridCoordinate.pattern
                                                                                        .getValue();
                                                                                irishGridMatched = irishPattern
                                                                                        .containsMatch(
                                                                                                CommonUtils.trim(value));
                                                                            } else {
                                                                                irishGridMatched = false;
                                                                            }
                                                                            if (irishGridMatched) {
                                                                                IrishGridCoordinate irishGrid;
                                                                                try {
                                                                                    irishGrid = ProjectedParsing
                                                                                            .parseIrishGrid(value);
                                                                                    if (irishGrid.validOrNull() == null) {
                                                                                        irishGrid = null;
                                                                                    }
                                                                                } catch (Exception e) {
                                                                                    irishGrid = null;
                                                                                }
                                                                                CommonUtils.addIfNotNull(found,
                                                                                        irishGrid);
                                                                            }
                                                                            // The reference, plain lat/lon, national grid,
                                                                            // conformal, conformal zone, multi-pattern, metric,
                                                                            // oblique, transverse, polar and locator parses
                                                                            // below run unconditionally, and each adds a result
                                                                            // only when it passes its own check.
                                                                            ReferenceCoordinate reference;
                                                                            try {
                                                                                reference = ReferenceCoordinate.parser
                                                                                        .parseReference(value);
                                                                                if (reference.reference == null) {
                                                                                    reference = null;
                                                                                }
                                                                            } catch (Exception e) {
                                                                                reference = null;
                                                                            }
                                                                            CommonUtils.addIfNotNull(found, reference);
                                                                            // This lat/lon parse uses the fixed letters N, S, E
                                                                            // and W. checkValid's return value is ignored, so it
                                                                            // can reject only by throwing, and any exception
                                                                            // clears latLon. A plain lat/lon kept here is later
                                                                            // replaced by the localized parse when one exists.
                                                                            LatLonCoordinate latLon;
                                                                            try {
                                                                                latLon = CoordinateParsing.parseLatLon(
                                                                                        value, "N", "S", "E", "W");
                                                                                LatLonCoordinate.checkValid(latLon, 3);
                                                                            } catch (Exception e) {
                                                                                latLon = null;
                                                                            }
                                                                            CommonUtils.addIfNotNull(found, latLon);
                                                                            NationalGridCoordinate nationalGrid;
                                                                            try {
                                                                                nationalGrid = CoordinateParsing
                                                                                        .parseNationalGrid(value);
                                                                                if (!CoordinateParsing
                                                                                        .isInRange(nationalGrid)) {
                                                                                    nationalGrid = null;
                                                                                }
                                                                            } catch (Exception e) {
                                                                                nationalGrid = null;
                                                                            }
                                                                            CommonUtils.addIfNotNull(found,
                                                                                    nationalGrid);
                                                                            ConformalCoordinate conformal;
                                                                            try {
                                                                                conformal = ProjectedParsing
                                                                                        .parseConformal(value);
                                                                                if (conformal.validOrNull() == null) {
                                                                                    conformal = null;
                                                                                }
                                                                            } catch (Exception e) {
                                                                                conformal = null;
                                                                            }
                                                                            CommonUtils.addIfNotNull(found, conformal);
                                                                            ConformalZoneCoordinate conformalZone;
                                                                            try {
                                                                                conformalZone = CoordinateParsing
                                                                                        .parseConformalZone(value);
                                                                                if (conformalZone.validOrNull() == null) {
                                                                                    conformalZone = null;
                                                                                }
                                                                            } catch (Exception e) {
                                                                                conformalZone = null;
                                                                            }
                                                                            CommonUtils.addIfNotNull(found,
                                                                                    conformalZone);
                                                                            MultiPatternCoordinate multiPattern;
                                                                            try {
                                                                                multiPattern = ZoneParsing
                                                                                        .parseMultiPattern(value);
                                                                                if (multiPattern.validOrNull() == null) {
                                                                                    multiPattern = null;
                                                                                }
                                                                            } catch (Exception e) {
                                                                                multiPattern = null;
                                                                            }
                                                                            CommonUtils.addIfNotNull(found,
                                                                                    multiPattern);
                                                                            MetricGridCoordinate metricGrid;
                                                                            try {
                                                                                metricGrid = ProjectedParsing
                                                                                        .parseMetricGrid(value);
                                                                                if (metricGrid.validOrNull() == null) {
                                                                                    metricGrid = null;
                                                                                }
                                                                            } catch (Exception e) {
                                                                                metricGrid = null;
                                                                            }
                                                                            CommonUtils.addIfNotNull(found, metricGrid);
                                                                            ObliqueGridCoordinate obliqueGrid;
                                                                            try {
                                                                                obliqueGrid = CodeParsing
                                                                                        .parseObliqueGrid(value);
                                                                                if (obliqueGrid.validOrNull() == null) {
                                                                                    obliqueGrid = null;
                                                                                }
                                                                            } catch (Exception e) {
                                                                                obliqueGrid = null;
                                                                            }
                                                                            CommonUtils.addIfNotNull(found,
                                                                                    obliqueGrid);
                                                                            TransverseGridCoordinate transverseGrid;
                                                                            try {
                                                                                transverseGrid = ZoneParsing
                                                                                        .parseTransverseGrid(value);
                                                                                if (transverseGrid.validOrNull() == null) {
                                                                                    transverseGrid = null;
                                                                                }
                                                                            } catch (Exception e) {
                                                                                transverseGrid = null;
                                                                            }
                                                                            CommonUtils.addIfNotNull(found,
                                                                                    transverseGrid);
                                                                            PolarGridCoordinate polarGrid;
                                                                            try {
                                                                                polarGrid = ProjectedParsing
                                                                                        .parsePolarGrid(value);
                                                                                if (polarGrid.validOrNull() == null) {
                                                                                    polarGrid = null;
                                                                                }
                                                                            } catch (Exception e) {
                                                                                polarGrid = null;
                                                                            }
                                                                            CommonUtils.addIfNotNull(found, polarGrid);
                                                                            LocatorCoordinate locator;
                                                                            try {
                                                                                locator = ZoneParsing.parseLocator(value);
                                                                                if (locator.validOrNull() == null) {
                                                                                    locator = null;
                                                                                }
                                                                            } catch (Exception e) {
                                                                                locator = null;
                                                                            }
                                                                            CommonUtils.addIfNotNull(found, locator);
                                                                            // Without a pattern match, only accept large grid values.
                                                                            if (!osGridMatched) {
                                                                                // Without a pattern match, the OS grid parse is
                                                                                // retried, keeping only results whose easting and
                                                                                // northing are both at least 5000. For example,
                                                                                // 5000, 12000 is kept while 4999, 12000 is dropped.
                                                                                // Written as !(x >= 5000.0), the test drops NaN
                                                                                // values as well.
                                                                                OsGridCoordinate osGrid;
                                                                                try {
                                                                                    osGrid = ReferenceParsing
                                                                                            .parseOsGrid(value);
                                                                                    if (!(osGrid.easting >= 5000.0)
                                                                                            || !(osGrid.northing >= 5000.0)
                                                                                            || osGrid.validOrNull() == null) {
                                                                                        osGrid = null;
                                                                                    }
                                                                                } catch (Exception e) {
                                                                                    osGrid = null;
                                                                                }
                                                                                CommonUtils.addIfNotNull(found, osGrid);
                                                                            }
                                                                            // The Irish grid retry follows the same idea with a
                                                                            // 10000 threshold on both easting and northing, so
                                                                            // an easting of 9999.5 is dropped. It runs whenever
                                                                            // the Irish pattern was not matched, and that
                                                                            // includes every case in which the OS grid pattern
                                                                            // matched.
                                                                            if (!irishGridMatched) {
                                                                                IrishGridCoordinate irishGrid;
                                                                                try {
                                                                                    irishGrid = ProjectedParsing
                                                                                            .parseIrishGrid(value);
                                                                                    if (!(irishGrid.easting >= 10000.0)
                                                                                            || !(irishGrid.northing >= 10000.0)
                                                                                            || irishGrid.validOrNull() == null) {
                                                                                        irishGrid = null;
                                                                                    }
                                                                                } catch (Exception e) {
                                                                                    irishGrid = null;
                                                                                }
                                                                                CommonUtils.addIfNotNull(found,
                                                                                        irishGrid);
                                                                            }
                                                                            // The hash parser comes last, gated by
                                                                            // Coordinate.fallbackPattern occurring in the
                                                                            // untrimmed value; its failures are swallowed.
                                                                            if (((TextPattern) Coordinate.fallbackPattern
                                                                                    .getValue()).containsMatch(value)) {
                                                                                HashCoordinate hash = null;
                                                                                try {
                                                                                    hash = HashCoordinate.parser
                                                                                            .parseHash(value);
                                                                                } catch (Exception e) {}
                                                                                CommonUtils.addIfNotNull(found, hash);
                                                                            }
                                                                            // found may still be empty, and then the
                                                                            // zero-candidate branch handles the input.
                                                                            matches = found;
                                                                        }
                                                                    }
                                                                }
                                                            } else {
                                                                // Reached only when one of the three multi-pattern
                                                                // tests succeeded; the result is either the single
                                                                // multi-pattern parse or nothing.
                                                                MultiPatternCoordinate multiPattern;
                                                                try {
                                                                    multiPattern = ZoneParsing.parseMultiPattern(value);
                                                                    if (multiPattern.validOrNull() == null) {
                                                                        multiPattern = null;
                                                                    }
                                                                } catch (Exception e) {
                                                                    multiPattern = null;
                                                                }
                                                                matches = ListUtils.listOfNotNull(multiPattern);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // One candidate per coordinate system, the localized lat/lon taking precedence.
                    LinkedHashMap map = new LinkedHashMap<>();
                    // The map is keyed by CoordinateSystem and keeps insertion order, so
                    // candidates come out in the order their systems first appear in matches.
                    // localizedAdded records whether the localized lat/lon has already taken the
                    // place of a plain lat/lon match.
                    boolean localizedAdded = false;
                    for (Coordinate coordinate : (List<Coordinate>) matches) {
                        // A lat/lon match that is not a geo URI is swapped for the localized parse
                        // when one exists. put overwrites any entry already stored under the
                        // localized system, and the localized value serves as both the coordinate
                        // and its position. For example, matches [Utm, LatLon] with localized set
                        // gives the entries Utm and then the localized lat/lon.
                        if (coordinate instanceof LatLonCoordinate && !(coordinate instanceof GeoUriCoordinate)
                                && localized != null) {
                            CoordinateSystem system = CoordinateParsing.systemOf(localized);
                            map.put(system, new CoordinateCandidate(system, localized, localized));
                            localizedAdded = true;
                            continue;
                        }
                        // Every other match is keyed by its own system, and the first one per
                        // system wins while later ones are dropped; its position comes from
                        // toLatLon.
                        CoordinateSystem system = CoordinateParsing.systemOf(coordinate);
                        if (!map.containsKey(system)) {
                            map.put(system, new CoordinateCandidate(system, coordinate, coordinate.toLatLon()));
                        }
                    }
                    // If no plain lat/lon match was replaced but the localized parse succeeded,
                    // the localized value is appended last, unless its system already has an
                    // entry.
                    if (localized != null && !localizedAdded) {
                        CoordinateSystem system = CoordinateParsing.systemOf(localized);
                        if (!map.containsKey(system)) {
                            map.put(system, new CoordinateCandidate(system, localized, localized));
                        }
                    }
                    Collection collection = map.values();
                    // Candidates are the map values in insertion order, and this order drives the
                    // system list shown for ambiguous input.
                    candidates = IterableUtils.toList((Iterable) collection);
                }
                int size = candidates.size();
                TextInputLayout formatLayout = this.formatLayout;
                AutoCompleteTextView formatDropdown = this.formatDropdown;
                // With more than one candidate, the dialog receives the ambiguity flag and the
                // full candidate list, and no position is committed.
                if (size > 1) {
                    // Several systems match: let the user pick one.
                    dialog.ambiguousInput = true;
                    dialog.ambiguousMatches = candidates;
                    Iterable iterable = (Iterable) candidates;
                    // systemItems becomes the candidates' systems in candidate order, replacing
                    // the default list, and the adapter is notified so the dropdown offers only
                    // these.
                    ArrayList systems = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
                    for (CoordinateCandidate candidate : (Iterable<CoordinateCandidate>) iterable) {
                        systems.add(candidate.system);
                    }
                    dialog.systemItems = systems;
                    adapter.notifyDataSetChanged();
                    // The input field shows no error or helper text here; the ambiguity message
                    // goes to the format layout instead, with its error icon removed.
                    inputLayout.setError(null);
                    inputLayout.setHelperText(null);
                    inputLayout.setEndIconDrawable(endIconRes);
                    // The format text is cleared with the filter flag false, so setting it
                    // triggers no autocomplete filtering.
                    if (formatDropdown != null) {
                        formatDropdown.setText("", false);
                    }
                    if (formatLayout != null) {
                        formatLayout.setErrorIconDrawable(null);
                        formatLayout.setError(dialog.getString(R.string.c4j_system_dialog_error_ambiguous));
                    }
                    // latitude and longitude are nulled, so the closing updatePreview receives no
                    // position.
                    dialog.latitude = null;
                    dialog.longitude = null;
                } else if (candidates.size() == 1) {
                    // With exactly one candidate, its position becomes the dialog's latitude and
                    // longitude, the ambiguity state is cleared and the system list goes back to
                    // defaultSystemItems.
                    CoordinateCandidate candidate = (CoordinateCandidate) candidates.get(0);
                    dialog.ambiguousInput = false;
                    dialog.ambiguousMatches = emptyList;
                    dialog.latitude = candidate.position.latitude;
                    dialog.longitude = candidate.position.longitude;
                    dialog.systemItems = dialog.defaultSystemItems();
                    adapter.notifyDataSetChanged();
                    if (formatLayout != null) {
                        formatLayout.setError(null);
                    }
                    inputLayout.setError(null);
                    inputLayout.setEndIconDrawable(endIconRes);
                    CoordinateSystem previous = dialog.coordinateSystem;
                    CoordinateSystem detected = candidate.system;
                    // Systems are compared by reference. systemChanged decides both whether the
                    // dropdown text is rewritten and whether the change listener fires.
                    boolean systemChanged = previous != detected;
                    dialog.coordinateSystem = detected;
                    String[] values = dialog.coordinateSystemValues;
                    // coordinateSystemValues must be set on the dialog before any text arrives;
                    // otherwise throwUninitialized is called with the field's name.
                    if (values == null) {
                        LateinitChecks.throwUninitialized("coordinateSystemValues");
                        throw null;
                    }
                    // selectedSystemIndex is the position of the detected system's name in
                    // coordinateSystemValues and is checked against -1 below. The same index is
                    // used into coordinateSystemEntries, so the two arrays have to line up entry
                    // for entry.
                    dialog.selectedSystemIndex = ArrayUtils.indexOf(values, detected.name());
                    // The dropdown text is left alone only when the system is unchanged and the
                    // dropdown already shows text; otherwise it is set to the entry for the
                    // detected system. With a null dropdown, nothing is written.
                    selection: {
                        if (!systemChanged) {
                            CharSequence current;
                            if (formatDropdown != null) {
                                current = formatDropdown.getText();
                            } else {
                                current = null;
                            }
                            if (current != null && current.length() != 0) {
                                break selection;
                            }
                        }
                        int index = dialog.selectedSystemIndex;
                        if (index != -1 && formatDropdown != null) {
                            String[] entries = dialog.coordinateSystemEntries;
                            if (entries == null) {
                                LateinitChecks.throwUninitialized("coordinateSystemEntries");
                                throw null;
                            }
                            formatDropdown.setText(entries[index], false);
                        }
                    }
                    // The listener fires only after coordinateSystem and selectedSystemIndex hold
                    // the new system, so it sees the updated state.
                    if (systemChanged) {
                        dialog.systemChangeListener.onSystemChanged(dialog.coordinateSystem, false);
                    }
                    // The helper text shows the description resource of the now-selected system.
                    inputLayout.setHelperText(dialog.getString(dialog.coordinateSystem.descriptionRes));
                } else {
                    // With no candidates, no position is kept and the defaults are restored; the
                    // error below comes from parsing again with the current system.
                    dialog.ambiguousInput = false;
                    dialog.ambiguousMatches = emptyList;
                    dialog.latitude = null;
                    dialog.longitude = null;
                    dialog.systemItems = dialog.defaultSystemItems();
                    adapter.notifyDataSetChanged();
                    if (formatLayout != null) {
                        formatLayout.setError(null);
                    }
                    CharSequence current;
                    if (formatDropdown != null) {
                        current = formatDropdown.getText();
                    } else {
                        current = null;
                    }
                    // A dropdown showing no text is refilled from selectedSystemIndex, while text
                    // that is already there stays.
                    if (current == null || current.length() == 0) {
                        int index = dialog.selectedSystemIndex;
                        if (index != -1 && formatDropdown != null) {
                            String[] entries = dialog.coordinateSystemEntries;
                            if (entries == null) {
                                LateinitChecks.throwUninitialized("coordinateSystemEntries");
                                throw null;
                            }
                            formatDropdown.setText(entries[index], false);
                        }
                    }
                    // A parse that returns a value rejected by validOrNull shows the out-of-bounds
                    // message. A parse that returns an accepted value, or throws
                    // IllegalArgumentException, shows the parsing message. Other exception types
                    // propagate and skip updateState and updatePreview.
                    try {
                        if (dialog.coordinateSystem.parse(dialog.requireContext(), input).validOrNull() == null) {
                            inputLayout.setError(dialog.getString(R.string.c4j_error_oob));
                        } else {
                            inputLayout.setError(dialog.getString(R.string.c4j_system_dialog_error_parsing));
                        }
                    } catch (IllegalArgumentException e) {
                        inputLayout.setError(dialog.getString(R.string.c4j_system_dialog_error_parsing));
                    }
                }
            } else {
                // Parse with the selected coordinate system only.
                LatLonCoordinate position = null;
                // On the single-system path, position is the parsed coordinate converted with
                // toLatLon when validOrNull accepts it, and null otherwise.
                try {
                    Coordinate parsed = dialog.coordinateSystem.parse(dialog.requireContext(), input);
                    if (parsed.validOrNull() != null) {
                        position = parsed.toLatLon();
                    } else {
                        position = null;
                    }
                    // validateInput is read again here; on this path it can only be true when
                    // autoDetectSystem is false. A rejected value then shows the out-of-bounds
                    // message, while an accepted one shows the system description, the end icon
                    // and no error.
                    if (dialog.validateInput) {
                        if (position == null) {
                            inputLayout.setError(dialog.getString(R.string.c4j_error_oob));
                        } else {
                            inputLayout.setHelperText(dialog.getString(dialog.coordinateSystem.descriptionRes));
                            inputLayout.setEndIconDrawable(endIconRes);
                            inputLayout.setError(null);
                        }
                    } else {
                        // Without validation, the error is cleared for any parse that does not
                        // throw, even when validOrNull rejected the value; position is still null
                        // in that case.
                        inputLayout.setEndIconDrawable(endIconRes);
                        inputLayout.setError(null);
                    }
                } catch (IllegalArgumentException e) {
                    // A parse exception shows an error only when validating; otherwise the
                    // previous error text and icon stay as they were.
                    if (dialog.validateInput) {
                        inputLayout.setError(dialog.getString(R.string.c4j_system_dialog_error_parsing));
                    }
                }
                // Stored boxed, so that null can mean no usable position.
                dialog.latitude = position != null ? Double.valueOf(position.latitude) : null;
                dialog.longitude = position != null ? Double.valueOf(position.longitude) : null;
                // This path always restores the default system list, replacing any ambiguous list
                // set by an earlier edit.
                dialog.systemItems = dialog.defaultSystemItems();
                adapter.notifyDataSetChanged();
            }
            // Both calls run once all dialog fields are final for this edit. updatePreview gets
            // the stored latitude and longitude, which are null for ambiguous, empty or rejected
            // input.
            dialog.updateState();
            dialog.updatePreview(dialog.latitude, dialog.longitude);
        }
    }

    /**
     * Unused; see onTextChanged.
     */
    @Override
    public final void afterTextChanged(Editable s) {
    }
}
