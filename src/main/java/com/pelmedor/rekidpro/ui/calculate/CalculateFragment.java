/*
 * Shows a sectioned calculator list built from CalculateViewModel.list, where each section's type
 * picks a slider, numeric-input or label/value pair row. Two radio buttons switch the view model
 * between its credit and commission selections. The list observer then rebuilds or rebinds the
 * adapter. While rows are bound, the holders for particular titled rows are stored on
 * viewModel.credit and viewModel.comission. A later slider move or typed value can then find
 * linked rows by title with getRowByTag, rescale or recompute them, write them back with
 * updateInputByTag and redraw the stored holders. The find-credit button derives three strings
 * from the current rows and navigates to CreditActivity with them.
 */
package com.pelmedor.rekidpro.ui.calculate;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvanix.core.base.list.SyvanixListFragment;
import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.base.list.IndexPath;
import com.syvanix.core.custom.listener.NumberTextWatcherForThousand;
import com.syvanix.core.custom.viewholder.SyvanixHeaderRow;
import com.syvanix.core.custom.viewholder.SyvanixPairRow;
import com.syvanix.core.utils.TextUtils;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.credit.CreditActivity;
import com.pelmedor.rekidpro.ui.credit.CreditParam;
import com.pelmedor.rekidpro.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * List fragment whose row state lives in CalculateViewModel; the fragment only maps sections to
 * holders and wires cross-row updates.
 */
public class CalculateFragment extends SyvanixListFragment<CalculateViewModel> {
    @BindView(R.id.calculateRecycler) RecyclerView calculateRecycler;
    @BindView(R.id.calculateFindCreditButton) Button calculateFindCreditButton;
    @BindView(R.id.calculateComissionRadio) RadioButton calculateComissionRadio;
    @BindView(R.id.calculateCreditRadio) RadioButton calculateCreditRadio;

    @BindView(R.id.calculateFindCreditLinear) LinearLayout calculateFindCreditLinear;

    /**
     * Compared by size against each list the observer receives, to choose between the two adapter
     * refresh paths.
     */
    private List<CalculateViewModel.Section> currentList = new ArrayList<>();

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calculate_fragment, container, false);

        ButterKnife.bind(this, view);
        // Declares that this fragment takes part in the host's options menu.
        setHasOptionsMenu(true);
        return view;
    }

    @Override public Class<CalculateViewModel> getViewModelClass() {
        return CalculateViewModel.class;
    }

    /**
     * Runs once to set the toolbar title and attach listeners; the cast means the fragment must be
     * hosted by MainActivity, or a ClassCastException is thrown.
     */
    @Override public void onFirstStart() {
        ((MainActivity)getActivity()).setToolbarText(dataHelper.getString(R.string.calculate_title));

        // Acts only when this radio becomes checked, so the unchecked event from the other radio
        // of the pair is ignored; credit mode reveals the find-credit bar.
        calculateCreditRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    calculateFindCreditLinear.setVisibility(View.VISIBLE);
                    viewModel.selectCredit(false);
                }
            }
        });

        // Commission mode hides the find-credit bar before asking the view model to switch its
        // list.
        calculateComissionRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    calculateFindCreditLinear.setVisibility(View.GONE);
                    viewModel.selectComission();
                }
            }
        });

        // A null list is skipped. A change in section count takes forceSetAdapter and an equal
        // count takes setAdapter, so only structural changes go through the forced path.
        viewModel.list.observe(this, new Observer<List<CalculateViewModel.Section>>() {
            @Override public void onChanged(@Nullable List<CalculateViewModel.Section> data) {
                if(data != null) {
                    if(currentList.size() != data.size()) {
                        forceSetAdapter();
                    }
                    else {
                        setAdapter();
                    }
                }
            }
        });
    }

    @Override public RecyclerView getRecyclerView() {
        return calculateRecycler;
    }

    /**
     * A new LinearLayoutManager is created on each call, giving a plain vertical list.
     */
    @Override public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Must agree with getHeaderHolder: the same isHeaderVisible flag picks the full or the empty
     * header layout.
     */
    @Override public int getHeaderLayout(final int section) {
        if(viewModel.list.getValue().get(section).isHeaderVisible)
            return R.layout.syvanix_row_header;
        else
            return R.layout.syvanix_row_header_empty;
    }

    /**
     * SLIDER and INPUT sections get their own layouts, and every other type falls through to the
     * pair layout; getRowHolder and onRowBind use the same split.
     */
    @Override public int getRowLayout(final int section) {
        if(viewModel.list.getValue().get(section).type == CalculateViewModel.Section.Type.SLIDER) {
            return R.layout.calculate_row_slider;
        }
        else if(viewModel.list.getValue().get(section).type == CalculateViewModel.Section.Type.INPUT) {
            return R.layout.calculate_row_input;
        }
        else {
            return R.layout.syvanix_row_pair;
        }
    }

    /**
     * The holder class has to match the layout returned by getHeaderLayout for the same section.
     */
    @Override public RecyclerView.ViewHolder getHeaderHolder(final int section) {
        if(viewModel.list.getValue().get(section).isHeaderVisible)
            return new SyvanixHeaderRow(inflateView(getActivity(), R.layout.syvanix_row_header));
        else
            return new SyvanixViewHolder(inflateView(getActivity(), R.layout.syvanix_row_header_empty));
    }

    /**
     * The holder built here is what onRowBind later casts to, so this branch order must stay in
     * step with the one in onRowBind.
     */
    @Override public RecyclerView.ViewHolder getRowHolder(final int section) {
        if(viewModel.list.getValue().get(section).type == CalculateViewModel.Section.Type.SLIDER) {
            return new CalculateSliderRow(inflateView(getActivity(), R.layout.calculate_row_slider));
        }
        else if(viewModel.list.getValue().get(section).type == CalculateViewModel.Section.Type.INPUT) {
            return new CalculateInputRow(inflateView(getActivity(), R.layout.calculate_row_input));
        }
        else {
            return new SyvanixPairRow(inflateView(getActivity(), R.layout.syvanix_row_pair));
        }
    }

    /**
     * Binds one row and, for rows with known titles, registers its holder on the view model and
     * attaches listeners that change linked rows in place.
     */
    @Override public void onRowBind(final RecyclerView.ViewHolder holder, final IndexPath indexPath) {
        // The listeners below capture this Row object and change its fields directly, so edits
        // survive rebinding through the list itself.
        final CalculateViewModel.Row row = viewModel.list.getValue().get(indexPath.getSection()).rowList.get(indexPath.getRow());
        if(viewModel.list.getValue().get(indexPath.getSection()).type == CalculateViewModel.Section.Type.SLIDER) {
            final CalculateSliderRow sliderRow = (CalculateSliderRow) holder;
            // The range is set before the progress value so that the value is placed within the
            // current min and max.
            sliderRow.setSeekMinMaxValue(row.min, row.max);
            sliderRow.setTitle(row.titleText);
            sliderRow.setMinMaxTexts(row.minText, row.maxText);
            sliderRow.setProgressValue(row.value);

            // Only the row titled "Komisyon Oranı" is switched to single-decimal display.
            if(row.titleText.equals("Komisyon Oranı")) {
                sliderRow.setSingleDecimal();
            }

            // Decimal sliders show the value with one decimal, for example 2.5 with suffix "%"
            // formats as "2.5%". The suffix is appended before the string is passed to the
            // formatter, unlike the integer path.
            if(row.decimalAvaible) {
                sliderRow.setValueText(row.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.format("%.1f", row.value) + row.valueSuffix));

                // This listener has no fromUser check, so programmatic progress changes also
                // update the row and its linked values.
                sliderRow.setProgressListener(new CalculateSliderRow.SliderChangeListener() {
                    @Override
                    public void sliderChange(int progress, float value, float difference, float ratio, boolean fromUser) {
                        row.value = value;
                        // The same Row object is set back at its own index, which keeps the list
                        // slot and the captured reference identical.
                        viewModel.list.getValue().get(indexPath.getSection()).rowList.set(indexPath.getRow(), row);
                        sliderRow.setValueText(row.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.format("%.1f", row.value) + row.valueSuffix));

                        // A move of "Komisyon Oranı" rescales each registered commission pair by
                        // the slider's ratio. For example, a ratio of 1.2 turns a "Hizmet Bedeli"
                        // value of 10000 into 12000, shown truncated to an int.
                        if(row.titleText.equals("Komisyon Oranı")) {
                            // Pairs are only updated once their holder has been bound and stored,
                            // so rows that have never been shown are left alone.
                            if(viewModel.comission.hizmetBedeliPair != null) {
                                CalculateViewModel.Row linkedRow = viewModel.getRowByTag("Hizmet Bedeli");

                                // A zero ratio leaves the stored value untouched and only shows
                                // the prefix followed by "0".
                                if(ratio != 0) {
                                    linkedRow.value *= ratio;
                                    viewModel.comission.hizmetBedeliPair.setText(linkedRow.titleText, linkedRow.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) linkedRow.value)));
                                    viewModel.updateInputByTag("Hizmet Bedeli", linkedRow);
                                }
                                else
                                    viewModel.comission.hizmetBedeliPair.setText(linkedRow.titleText, linkedRow.valuePrefix + "0");
                            }

                            // Same scaling as above, applied to the "Hizmet Bedeli (KDV)" row and
                            // its stored pair.
                            if(viewModel.comission.hizmetBedeliKDVPair != null) {
                                CalculateViewModel.Row linkedRow = viewModel.getRowByTag("Hizmet Bedeli (KDV)");

                                if(ratio != 0) {
                                    linkedRow.value *= ratio;
                                    viewModel.updateInputByTag("Hizmet Bedeli (KDV)", linkedRow);
                                    viewModel.comission.hizmetBedeliKDVPair.setText(linkedRow.titleText, linkedRow.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) linkedRow.value)));
                                }
                                else
                                    viewModel.comission.hizmetBedeliKDVPair.setText(linkedRow.titleText, linkedRow.valuePrefix + "0");
                            }

                            // Same scaling, applied to "Hizmet Bedeli Toplam".
                            if(viewModel.comission.hizmetBedeliToplamPair != null) {
                                CalculateViewModel.Row linkedRow = viewModel.getRowByTag("Hizmet Bedeli Toplam");

                                if(ratio != 0) {
                                    linkedRow.value *= ratio;
                                    viewModel.updateInputByTag("Hizmet Bedeli Toplam", linkedRow);
                                    viewModel.comission.hizmetBedeliToplamPair.setText(linkedRow.titleText, linkedRow.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) linkedRow.value)));
                                }
                                else
                                    viewModel.comission.hizmetBedeliToplamPair.setText(linkedRow.titleText, linkedRow.valuePrefix + "0");
                            }

                            // Same scaling, applied to "E.D. Pay Toplamı".
                            if(viewModel.comission.edPayToplamiPair != null) {
                                CalculateViewModel.Row linkedRow = viewModel.getRowByTag("E.D. Pay Toplamı");

                                if(ratio != 0) {
                                    linkedRow.value *= ratio;
                                    viewModel.updateInputByTag("E.D. Pay Toplamı", linkedRow);
                                    viewModel.comission.edPayToplamiPair.setText(linkedRow.titleText, linkedRow.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) linkedRow.value)));
                                }
                                else
                                    viewModel.comission.edPayToplamiPair.setText(linkedRow.titleText, linkedRow.valuePrefix + "0");
                            }

                            // Same scaling, applied to "E.D. Pay KDV".
                            if(viewModel.comission.edPayKDVPair != null) {
                                CalculateViewModel.Row linkedRow = viewModel.getRowByTag("E.D. Pay KDV");

                                if(ratio != 0) {
                                    linkedRow.value *= ratio;
                                    viewModel.updateInputByTag("E.D. Pay KDV", linkedRow);
                                    viewModel.comission.edPayKDVPair.setText(linkedRow.titleText, linkedRow.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) linkedRow.value)));
                                }
                                else
                                    viewModel.comission.edPayKDVPair.setText(linkedRow.titleText, linkedRow.valuePrefix + "0");
                            }

                            // Same scaling, applied to "E.D. Fatura Toplamı", the last of the six
                            // commission pairs.
                            if(viewModel.comission.edPayFaturaToplamiPair != null) {
                                CalculateViewModel.Row linkedRow = viewModel.getRowByTag("E.D. Fatura Toplamı");

                                if(ratio != 0) {
                                    linkedRow.value *= ratio;
                                    viewModel.updateInputByTag("E.D. Fatura Toplamı", linkedRow);
                                    viewModel.comission.edPayFaturaToplamiPair.setText(linkedRow.titleText, linkedRow.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) linkedRow.value)));
                                }
                                else
                                    viewModel.comission.edPayFaturaToplamiPair.setText(linkedRow.titleText, linkedRow.valuePrefix + "0");
                            }
                        }
                    }
                });
            }
            else {
                // Stores the two credit sliders on the view model so that each one's listener can
                // move the other.
                if(row.titleText.equals("Peşin Ödeme")) {
                    viewModel.credit.pesinSlider = sliderRow;
                }
                else if(row.titleText.equals("Kredi Miktarı")) {
                    viewModel.credit.miktarSlider = sliderRow;
                }

                // Integer sliders show the value truncated to an int; the suffix is added after
                // formatting.
                sliderRow.setValueText(row.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) row.value)) + row.valueSuffix);

                sliderRow.setProgressListener(new CalculateSliderRow.SliderChangeListener() {
                    @Override
                    public void sliderChange(int progress, float value, float difference, float ratio, boolean fromUser) {
                        // Only user drags update state, so a progress change not marked as from
                        // the user leaves this row and its linked rows alone. This stops the two
                        // credit sliders from driving each other if a programmatic move fires the
                        // listener.
                        if(fromUser) {
                            row.value = value;
                            viewModel.list.getValue().get(indexPath.getSection()).rowList.set(indexPath.getRow(), row);
                            sliderRow.setValueText(row.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) row.value)) + row.valueSuffix);

                            // Any NullPointerException raised while updating linked rows is caught
                            // and ignored. The change to this row, made above, still stands.
                            try {
                                // "Peşin Ödeme" and "Kredi Miktarı" are kept summing to "Konut
                                // Değeri". With a value of 500000 and a drag to 100000, "Kredi
                                // Miktarı" becomes 400000.
                                if(row.titleText.equals("Peşin Ödeme") && viewModel.credit.miktarSlider != null) {
                                    CalculateViewModel.Row linkedRow = viewModel.getRowByTag("Kredi Miktarı");
                                    linkedRow.value = viewModel.getRowByTag("Konut Değeri").value - row.value;

                                    viewModel.updateInputByTag("Kredi Miktarı", linkedRow);
                                    // The other slider's progress and label are both set from the
                                    // recomputed row, because the two are updated independently.
                                    viewModel.credit.miktarSlider.setProgressValue(linkedRow.value);
                                    viewModel.credit.miktarSlider.setValueText(linkedRow.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) linkedRow.value)) + linkedRow.valueSuffix);
                                }
                                else if(row.titleText.equals("Kredi Miktarı") && viewModel.credit.pesinSlider != null) {
                                    CalculateViewModel.Row linkedRow = viewModel.getRowByTag("Peşin Ödeme");
                                    linkedRow.value = viewModel.getRowByTag("Konut Değeri").value - row.value;

                                    viewModel.updateInputByTag("Peşin Ödeme", linkedRow);
                                    viewModel.credit.pesinSlider.setProgressValue(linkedRow.value);
                                    viewModel.credit.pesinSlider.setValueText(linkedRow.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) linkedRow.value)) + linkedRow.valueSuffix);
                                }
                                else if(row.titleText.equals("E.D. Paylaşım Yüzdesi")) {
                                    if(viewModel.comission.edPayToplamiPair != null) {
                                        CalculateViewModel.Row linkedRow = viewModel.getRowByTag("E.D. Pay Toplamı");

                                        // As in the commission listener, a zero ratio leaves the
                                        // stored value unchanged and shows "0".
                                        if(ratio != 0) {
                                            linkedRow.value *= ratio;
                                            viewModel.updateInputByTag("E.D. Pay Toplamı", linkedRow);
                                            viewModel.comission.edPayToplamiPair.setText(linkedRow.titleText, linkedRow.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) linkedRow.value)));
                                        }
                                        else
                                            viewModel.comission.edPayToplamiPair.setText(linkedRow.titleText, linkedRow.valuePrefix + "0");
                                    }

                                    // Same ratio scaling for "E.D. Pay KDV".
                                    if(viewModel.comission.edPayKDVPair != null) {
                                        CalculateViewModel.Row linkedRow = viewModel.getRowByTag("E.D. Pay KDV");

                                        if(ratio != 0) {
                                            linkedRow.value *= ratio;
                                            viewModel.updateInputByTag("E.D. Pay KDV", linkedRow);
                                            viewModel.comission.edPayKDVPair.setText(linkedRow.titleText, linkedRow.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) linkedRow.value)));
                                        }
                                        else
                                            viewModel.comission.edPayKDVPair.setText(linkedRow.titleText, linkedRow.valuePrefix + "0");
                                    }

                                    // Same ratio scaling for "E.D. Fatura Toplamı".
                                    if(viewModel.comission.edPayFaturaToplamiPair != null) {
                                        CalculateViewModel.Row linkedRow = viewModel.getRowByTag("E.D. Fatura Toplamı");

                                        if(ratio != 0) {
                                            linkedRow.value *= ratio;
                                            viewModel.updateInputByTag("E.D. Fatura Toplamı", linkedRow);
                                            viewModel.comission.edPayFaturaToplamiPair.setText(linkedRow.titleText, linkedRow.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) linkedRow.value)));
                                        }
                                        else
                                            viewModel.comission.edPayFaturaToplamiPair.setText(linkedRow.titleText, linkedRow.valuePrefix + "0");
                                    }
                                }
                            }
                            catch (NullPointerException e) {

                            }
                        }
                    }
                });
            }
        }
        else if(viewModel.list.getValue().get(indexPath.getSection()).type == CalculateViewModel.Section.Type.INPUT) {
            // The holder was built as CalculateInputRow by getRowHolder for INPUT sections.
            final CalculateInputRow inputRow = (CalculateInputRow) holder;

            // Stores the "Konut Değeri" input holder on viewModel.credit so that other code can
            // reach it.
            if(row.titleText.equals("Konut Değeri")) {
                viewModel.credit.degerInput = inputRow;
            }

            // Number keyboard with the decimal flag, so typed text can carry a fractional part for
            // Float.parseFloat.
            inputRow.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            inputRow.setText(row.titleText);
            // The field starts with the value truncated to an int. Each non-empty edit is handled
            // by the listener below, and empty text is ignored.
            inputRow.setEditableText(String.valueOf((int) row.value), new CalculateInputRow.TextChangeListener() {
                @Override public void onTextChanged(String text) {
                    if(TextUtils.isNotNullOrEmpty(text)) {
                        // The ratio is taken before row.value is overwritten, because it compares
                        // the new number with the old one. Going from 400000 to 600000 gives 1.5.
                        float ratio = Float.parseFloat(text) / row.value;
                        row.value = Float.parseFloat(text);

                        viewModel.list.getValue().get(indexPath.getSection()).rowList.set(indexPath.getRow(), row);

                        try {
                            // A change to "Konut Değeri" scales the range and the value of both
                            // credit sliders by the same ratio. With a ratio of 1.5, a "Peşin
                            // Ödeme" range of 0 to 400000 at 100000 becomes 0 to 600000 at 150000.
                            if(row.titleText.equals("Konut Değeri")) {
                                if(viewModel.credit.pesinSlider != null) {
                                    CalculateViewModel.Row linkedRow = viewModel.getRowByTag("Peşin Ödeme");

                                    // A zero ratio, from typing 0, leaves the linked row unchanged
                                    // and only shows "0" between its prefix and suffix.
                                    if(ratio != 0) {
                                        linkedRow.min *= ratio;
                                        linkedRow.max *= ratio;
                                        linkedRow.value *= ratio;

                                        viewModel.updateInputByTag("Peşin Ödeme", linkedRow);
                                        // The new range is applied before the new progress so that
                                        // the scaled value falls within it.
                                        viewModel.credit.pesinSlider.setSeekMinMaxValue(linkedRow.min, linkedRow.max);
                                        viewModel.credit.pesinSlider.setProgressValue(linkedRow.value);
                                        viewModel.credit.pesinSlider.setValueText(linkedRow.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) linkedRow.value)) + linkedRow.valueSuffix);
                                    }
                                    else
                                        viewModel.credit.pesinSlider.setValueText(linkedRow.valuePrefix + "0" + linkedRow.valueSuffix);
                                }

                                // Same range-and-value scaling for the "Kredi Miktarı" slider.
                                if(viewModel.credit.miktarSlider != null) {
                                    CalculateViewModel.Row linkedRow = viewModel.getRowByTag("Kredi Miktarı");

                                    if(ratio != 0) {
                                        linkedRow.min *= ratio;
                                        linkedRow.max *= ratio;
                                        linkedRow.value *= ratio;

                                        viewModel.updateInputByTag("Kredi Miktarı", linkedRow);
                                        viewModel.credit.miktarSlider.setSeekMinMaxValue(linkedRow.min, linkedRow.max);
                                        viewModel.credit.miktarSlider.setProgressValue(linkedRow.value);
                                        viewModel.credit.miktarSlider.setValueText(linkedRow.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) linkedRow.value)) + linkedRow.valueSuffix);
                                    }
                                    else
                                        viewModel.credit.miktarSlider.setValueText(linkedRow.valuePrefix + "0" + linkedRow.valueSuffix);
                                }
                            }

                            // A change to "Satış Bedeli" multiplies each registered commission
                            // pair by the ratio. This branch has no zero check, so typing 0 sets
                            // those values to 0.
                            if(row.titleText.equals("Satış Bedeli")) {
                                if(viewModel.comission.hizmetBedeliPair != null) {
                                    CalculateViewModel.Row linkedRow = viewModel.getRowByTag("Hizmet Bedeli");
                                    linkedRow.value *= ratio;
                                    viewModel.updateInputByTag("Hizmet Bedeli", linkedRow);
                                    viewModel.comission.hizmetBedeliPair.setText(linkedRow.titleText, linkedRow.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) linkedRow.value)));
                                }

                                // Same scaling for "Hizmet Bedeli (KDV)".
                                if(viewModel.comission.hizmetBedeliKDVPair != null) {
                                    CalculateViewModel.Row linkedRow = viewModel.getRowByTag("Hizmet Bedeli (KDV)");
                                    linkedRow.value *= ratio;
                                    viewModel.updateInputByTag("Hizmet Bedeli (KDV)", linkedRow);
                                    viewModel.comission.hizmetBedeliKDVPair.setText(linkedRow.titleText, linkedRow.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) linkedRow.value)));
                                }

                                // Same scaling for "Hizmet Bedeli Toplam".
                                if(viewModel.comission.hizmetBedeliToplamPair != null) {
                                    CalculateViewModel.Row linkedRow = viewModel.getRowByTag("Hizmet Bedeli Toplam");
                                    linkedRow.value *= ratio;
                                    viewModel.updateInputByTag("Hizmet Bedeli Toplam", linkedRow);
                                    viewModel.comission.hizmetBedeliToplamPair.setText(linkedRow.titleText, linkedRow.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) linkedRow.value)));
                                }

                                // Same scaling for "E.D. Pay Toplamı".
                                if(viewModel.comission.edPayToplamiPair != null) {
                                    CalculateViewModel.Row linkedRow = viewModel.getRowByTag("E.D. Pay Toplamı");
                                    linkedRow.value *= ratio;
                                    viewModel.updateInputByTag("E.D. Pay Toplamı", linkedRow);
                                    viewModel.comission.edPayToplamiPair.setText(linkedRow.titleText, linkedRow.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) linkedRow.value)));
                                }

                                // Same scaling for "E.D. Pay KDV".
                                if(viewModel.comission.edPayKDVPair != null) {
                                    CalculateViewModel.Row linkedRow = viewModel.getRowByTag("E.D. Pay KDV");
                                    linkedRow.value *= ratio;
                                    viewModel.updateInputByTag("E.D. Pay KDV", linkedRow);
                                    viewModel.comission.edPayKDVPair.setText(linkedRow.titleText, linkedRow.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) linkedRow.value)));
                                }

                                // Same scaling for "E.D. Fatura Toplamı", the last linked pair.
                                if(viewModel.comission.edPayFaturaToplamiPair != null) {
                                    CalculateViewModel.Row linkedRow = viewModel.getRowByTag("E.D. Fatura Toplamı");
                                    linkedRow.value *= ratio;
                                    viewModel.updateInputByTag("E.D. Fatura Toplamı", linkedRow);
                                    viewModel.comission.edPayFaturaToplamiPair.setText(linkedRow.titleText, linkedRow.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) linkedRow.value)));
                                }
                            }
                        }
                        catch (NullPointerException e) {

                        }
                    }
                }
            });
        }
        else {
            // Every section that is neither SLIDER nor INPUT is bound as a label/value pair.
            final SyvanixPairRow pairRow = (SyvanixPairRow) holder;
            // Registers the pair holder under its title so the slider and input listeners can
            // redraw it later; any other title is only displayed.
            switch (row.titleText) {
                case "Hizmet Bedeli":{
                    viewModel.comission.hizmetBedeliPair = pairRow;
                    break;
                }
                case "Hizmet Bedeli (KDV)":{
                    viewModel.comission.hizmetBedeliKDVPair = pairRow;
                    break;
                }
                case "Hizmet Bedeli Toplam":{
                    viewModel.comission.hizmetBedeliToplamPair = pairRow;
                    break;
                }
                case "E.D. Pay Toplamı":{
                    viewModel.comission.edPayToplamiPair = pairRow;
                    break;
                }
                case "E.D. Pay KDV":{
                    viewModel.comission.edPayKDVPair = pairRow;
                    break;
                }
                case "E.D. Fatura Toplamı":{
                    viewModel.comission.edPayFaturaToplamiPair = pairRow;
                    break;
                }
            }

            // The value is truncated to an int before formatting and has no suffix, matching the
            // redraws done by the listeners.
            pairRow.setText(row.titleText, row.valuePrefix + NumberTextWatcherForThousand.getDecimalFormattedString(String.valueOf((int) row.value)));
            pairRow.setValueTextColor(getActivity(), R.color.colorAccent);
            pairRow.setItemTextColor(getActivity(), android.R.color.black);
        }
    }

    /**
     * Row taps are deliberately ignored; all interaction goes through the sliders and inputs.
     */
    @Override public void onRowClick(final IndexPath indexPath) {

    }

    /**
     * Reads the list's current value directly, so the adapter must only be queried once the view
     * model has set the list.
     */
    @Override public int getNumberOfSections() {
        return viewModel.list.getValue().size();
    }

    /**
     * The row count comes from the section's rowList, which the listeners modify in place without
     * changing its size.
     */
    @Override public int getNumberOfRowsInSection(final int section) {
        return viewModel.list.getValue().get(section).rowList.size();
    }

    /**
     * Builds the three credit parameters from the current rows. With "Kredi Vadesi" at 60 of max
     * 120, vadeRate is 0.5 and faiz is (int)(108*0.5+12) = "66".
     */
    @OnClick(R.id.calculateFindCreditButton) public void findCreditClick() {
        float amountMax = viewModel.getRowByTag("Kredi Miktarı").max;
        // amountRate is the loan slider's position as a fraction of its max; for example, 200000
        // of 400000 gives 0.5.
        float amountRate = viewModel.getRowByTag("Kredi Miktarı").value / amountMax;

        float vadeMax = viewModel.getRowByTag("Kredi Vadesi").max;
        float vadeRate = viewModel.getRowByTag("Kredi Vadesi").value / vadeMax;

        String faiz = String.valueOf((int)((108 *  vadeRate) + 12));
        String vade = String.valueOf((int) viewModel.getRowByTag("Kredi Vadesi").value);
        // tutar is "Konut Değeri" times 0.80 times amountRate, truncated. With 500000 and 0.5 this
        // gives "200000", so vals becomes "200000,66".
        String tutar = String.valueOf((int) (viewModel.getRowByTag("Konut Değeri").value * 0.80f * amountRate));
        String miktar = String.valueOf((int) viewModel.getRowByTag("Kredi Miktarı").value);

        String vals = tutar + "," + faiz;
        // Navigation goes through the view model's activityNavigation value; the fragment never
        // starts CreditActivity directly.
        viewModel.activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(CreditActivity.class).setExtra(new CreditParam(
                vals,
                miktar,
                vade
        )));
    }
}
