/*
 * Builds the Android view tree for a checkup report's detail page in two forms, chosen by showAll:
 * the full report, or an anomalies view that keeps only entries flagged "1".
 * generateReportDetailPage is the entry point. It walks departments, then their report categories,
 * then each category's check items. It adds a department header, a category header, a section of
 * item rows and conclusion or advice rows into one inflated panel. It then appends the imaging
 * section and, in the anomalies view only, the overall conclusion and advice rows. The static
 * categoryIndex is reset at the start of each page build and advanced by every category header, so
 * header colours cycle through seven in build order, while the instance's handler and isRunning
 * drive the arrow animation of the collapsible result rows.
 */
package cyvofen.com.im.healthRecord.report;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cyvofen.com.im.R;
import cyvofen.com.im.healthRecord.report.dao.EncyclopediaItem;
import cyvofen.com.im.thrift.checkupreport.CheckItem;
import cyvofen.com.im.thrift.checkupreport.CheckupReport;
import cyvofen.com.im.thrift.checkupreport.DepOrder;
import cyvofen.com.im.thrift.checkupreport.ReportCategory;
import cyvofen.com.im.thrift.checkupreport.ReportPacs;
import cyvofen.com.im.thrift.checkupreport.ReportResult;
import cyvofen.com.im.util.CommonUtil;
import cyvofen.com.im.widget.TagListView;

/**
 * categoryIndex is static and so shared by every generator in the process, while handler and
 * isRunning belong to one instance.
 */
public class ReportGenerator {

    /**
     * 系统类型
     * lis类型
     */
    public static final String SYS_TYPE_LIS = "lis";

    /**
     * Counts category headers built since the last page reset; getCategoryColor reads it before
     * generateReportCategoryView increments it, so the first header gets category_color1.
     */
    private static int categoryIndex;
    private String copyStr;
    private Intent intent = null;

    /**
     * Handler() binds to the looper of the thread that constructs the generator, so the delayed
     * animation starts posted here run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Starts true to match the down-arrow animation that each result row starts after its delay;
     * showDisease flips it on every toggle.
     */
    private boolean isRunning = true;


    private static View generateDepView(final Context context,
                                        LayoutInflater inflater, ViewGroup group, DepOrder depOrdert) {
        // Returns null without adding anything when any argument is null; otherwise the row is
        // added to group and also returned.
        if (context == null || inflater == null || group == null
                || depOrdert == null) {

            return null;
        }

        // Inflated with a null parent, so the row's root layout params from XML are not applied
        // against group; addView attaches it below.
        View depView = inflater.inflate(R.layout.report_dep_row, null);
        final View lineLayout = (View) depView.findViewById(R.id.line_layout);
        final View line3 = depView.findViewById(R.id.line3);
        // The three line views are given software layers, so they are drawn without hardware
        // acceleration.
        line3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        depView.findViewById(R.id.line1).setLayerType(View.LAYER_TYPE_SOFTWARE,
                null);
        depView.findViewById(R.id.line2).setLayerType(View.LAYER_TYPE_SOFTWARE,
                null);

        String depCode = depOrdert.getDepCode();
        // The department code becomes the row's tag, so the row can later be found with
        // findViewWithTag.
        depView.setTag(depCode);
        TextView depName = (TextView) depView.findViewById(R.id.dep_name);
        if (depName != null) {
            // An empty display name hides the name-and-line block and shows only line3; a
            // non-empty name shows that block with the text and hides line3.
            if (TextUtils.isEmpty(depOrdert.getUeDepName())) {
                lineLayout.setVisibility(View.GONE);
                line3.setVisibility(View.VISIBLE);
            } else {
                lineLayout.setVisibility(View.VISIBLE);
                line3.setVisibility(View.GONE);
                depName.setText(depOrdert.getUeDepName());
            }
        }
        group.addView(depView);
        return depView;
    }

    /**
     * 生成报告的分类视图
     *
     * @param context
     * @param inflater
     * @param group
     * @param category            分类对象
     * @param anomalyCategorySize 异常指标数量
     * @param showAll             true: 完整报告匹配的布局， 异常指标匹配的布局（左屏）
     * @return
     */
    private static View generateReportCategoryView(final Context context,
                                                   LayoutInflater inflater, ViewGroup group,
                                                   ReportCategory category,
                                                   int anomalyCategorySize, int warnCategorySize,
                                                   boolean showAll) {
        // Wraps a category header in a padded panel and adds the panel to group; the value
        // returned is group itself, not the header. The full view uses report_category_row with an
        // image link and a coloured name, the anomalies view report_category_row2 without them.
        if (context == null || inflater == null || group == null
                || category == null) {
            return null;
        }
        View categoryRow = null;
        ViewGroup categoryPanel = (ViewGroup) inflater.inflate(R.layout.report_detail_category_padding_left_right_panel, null);
        if (showAll) {
            categoryRow = inflater.inflate(R.layout.report_category_row, null);
            RelativeLayout relativeLayout = (RelativeLayout) categoryRow
                    .findViewById(R.id.image_layout);
            final TextView name = (TextView) categoryRow.findViewById(R.id.name);

            final ArrayList<String> list = (ArrayList<String>) category
                    .getImageKeylist();

            // The image link appears only when the category has image keys; tapping it opens
            // ReportPacsActivity with the keys under "imgUris", and name shows the category name
            // plus the key count, e.g. three keys append (共3张).
            if (list == null || list.isEmpty()) {
                relativeLayout.setVisibility(View.GONE);
            } else {
                relativeLayout.setVisibility(View.VISIBLE);
                relativeLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context,
                                ReportPacsActivity.class);
                        intent.putStringArrayListExtra("imgUris", list);
                        context.startActivity(intent);
                    }
                });
                name.setText(category.getCategoryName() + "(共" + list.size() + "张)");
            }
        } else {
            categoryRow = inflater.inflate(R.layout.report_category_row2, null);

        }

        // The tag goes on the outer panel, not the header row, so lookups by category code find
        // the panel.
        categoryPanel.setTag(category.getCategoryCode());

        final TextView categoryName = (TextView) categoryRow.findViewById(R.id.category_name);

        String name = category.getCategoryName();
        if (categoryName != null) {
            if (showAll) {
                // Colour is chosen before categoryIndex is incremented at the end of this method,
                // so, for example, the eighth header (index 7) wraps back to category_color1.
                categoryName.setBackgroundResource(getCategoryColor());
            }
            if (TextUtils.isEmpty(name)) {
                name = "";
            }

            categoryName.setText(name);
            // In the full view, names longer than seven characters become tappable and open
            // ReportDialog with the whole name: eight characters qualify, seven do not. finalName
            // exists because the listener may only capture an effectively final local, and name
            // was reassigned.
            if (showAll && name.length() > 7) {
                final String finalName = name;
                categoryName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        new ReportDialog(context, finalName).show();
                    }
                });
            }
        }


        View anomalyLine = (View) categoryRow.findViewById(R.id.anomaly_line);
        View warnLine = (View) categoryRow.findViewById(R.id.warn_line);
        View comma = (View) categoryRow.findViewById(R.id.comma);
        // Counts show only in the full view. For example, 2 anomalies and 1 warning show both
        // lines with the comma between them; 0 anomalies and 3 warnings show only the warning line
        // with the comma hidden.
        if (showAll && anomalyCategorySize > 0) {
            anomalyLine.setVisibility(View.VISIBLE);
            TextView num = (TextView) categoryRow.findViewById(R.id.anomaly_num);
            if (num != null) {
                num.setText(String.valueOf(anomalyCategorySize));
            }
        } else {
            anomalyLine.setVisibility(View.GONE);
        }
        if (showAll && warnCategorySize > 0) {
            warnLine.setVisibility(View.VISIBLE);
            if (anomalyCategorySize > 0) {
                comma.setVisibility(View.VISIBLE);
            } else {
                comma.setVisibility(View.GONE);
            }
            TextView num = (TextView) categoryRow.findViewById(R.id.warn_num);
            if (num != null) {
                num.setText(String.valueOf(warnCategorySize));
            }
        } else {
            warnLine.setVisibility(View.GONE);
        }

        // The header goes into the panel and the panel into group, so it lands after whatever
        // group already holds and ahead of the item section the caller adds next.
        categoryPanel.addView(categoryRow);
        group.addView(categoryPanel);

        // Advanced for every header, in both views, which moves the colour cycle for the next
        // category.
        categoryIndex++;
        return group;
    }

    /**
     * 构建分类视图包含项
     *
     * @param context
     * @param inflater
     * @param group
     * @return
     */
    private static View generateCheckItemSectionView(Context context, LayoutInflater inflater, ViewGroup group) {
        // Inflates an empty section container but does not attach it; the caller fills it with
        // item rows and adds it to group after the category header. Null arguments give null.
        if (context == null || inflater == null || group == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.report_section_row, null);
        return view;
    }


    /***********************
     * 分类的颜色
     **********************/
    private static int getCategoryColor() {

        // Maps categoryIndex modulo 7 onto the seven colour resources; for example index 9 gives 9
        // % 7 = 2, which selects category_color3.
        int result = 0;

        int index = categoryIndex % 7;// 承载颜色的种类

        switch (index) {
            case 0:
                result = R.color.category_color1;
                break;
            case 1:
                result = R.color.category_color2;
                break;
            case 2:
                result = R.color.category_color3;
                break;
            case 3:
                result = R.color.category_color4;
                break;
            case 4:
                result = R.color.category_color5;
                break;
            case 5:
                result = R.color.category_color6;
                break;
            case 6:
                result = R.color.category_color7;
                break;
            default:
                break;
        }
        return result;

    }

    /***********************
     * 报告的完整详情界面
     ************************/
    public View generateReportDetailPage(final Context context,
                                         LayoutInflater inflater, final CheckupReport report, boolean showAll,
                                         ArrayList<EncyclopediaItem> encyclopediaItems) {
        // The reset happens before the null check, so even a rejected call restarts the colour
        // cycle at category_color1.
        categoryIndex = 0;// 重置

        // A null context, inflater or report returns null and builds nothing.
        if (context == null || inflater == null || report == null) {

            return null;
        }

        // Every row below is added, in build order, to this one panel, which is returned as the
        // page.
        ViewGroup group = (ViewGroup) inflater.inflate(
                R.layout.report_generat_view_panel, null);
        View mResultView = null;

        List<DepOrder> depOrderList = report.getDepOrderList();


        // 所有报告分类的异常指标总数
        int anomalyCount = 0;

        // The anomalies view opens with a titled header. It is added now, to hold its place at the
        // top, and hidden at the end if no anomaly was counted.
        if (!showAll) {
            mResultView = inflater.inflate(R.layout.report_result_title, null);
            mResultView.setBackgroundResource(R.color.report_result_bg_color1);
            TextView result_name = (TextView) mResultView
                    .findViewById(R.id.result_name);
            result_name.setText(R.string.reportAnomaly);
            View paddingTop = mResultView.findViewById(R.id.paddingTop);
            paddingTop.setVisibility(View.VISIBLE);
            group.addView(mResultView);
        }

        // A null department list yields no department rows, and null entries are skipped.
        for (int i = 0; depOrderList != null && i < depOrderList.size(); i++) {

            DepOrder depOrdert = depOrderList.get(i);
            if (depOrdert == null) {
                continue;
            }

            // 左边屏幕只显示异常指标
            if (!showAll
                    && !"1".equals(String.valueOf(depOrdert.getAnomalyFlag()))) {
                // Reached when the anomalies view meets a department whose flag, turned to text by
                // String.valueOf, is not "1"; a null flag becomes "null" and also lands here.
                continue;
            }

            // 科室
            if (showAll) {//科室只显示在右边屏上
                // The department header precedes its categories and appears only in the full view.
                generateDepView(context, inflater, group,
                        depOrdert);
            }
            // 该科室的报告分类
            List<ReportCategory> reportCategoryList = depOrdert
                    .getReportCategoryList();
            // Categories are filtered like departments: null entries are skipped, and the
            // anomalies view keeps only those whose flag reads "1".
            for (int j = 0; reportCategoryList != null
                    && j < reportCategoryList.size(); j++) {
                ReportCategory categoryObject = reportCategoryList.get(j);
                if (categoryObject == null) {
                    continue;
                }
                // 左侧屏幕的报告分类
                if (!showAll
                        && !"1".equals(String.valueOf(categoryObject.getAnomalyFlag()))) {
                    continue;
                }
                //构建分类视图包含项布局
                View checkItemSectionView = generateCheckItemSectionView(context, inflater, group);

                // 构建单个报告分类的指标集合
                List<CheckItem> itemlist = categoryObject.getItemlist();
                // Items are built into the still-detached section first, because the counts
                // gathered in this loop feed the category header built afterwards.
                int anomalyCategorySize = 0;
                int warnCategorySize = 0;
                int shownItemCount = 0;
                // In the anomalies view only items flagged "1" pass, so warnCategorySize stays 0
                // there. In the full view "1" counts as an anomaly, "2" as a warning, and any
                // other flag as neither.
                for (int k = 0; itemlist != null && k < itemlist.size(); k++) {
                    CheckItem item = itemlist.get(k);
                    if (item == null) {
                        continue;
                    }
                    if (!showAll && !("1".equals(item.getAnomalyFlag()))) { // 控制左侧屏幕只显示异常指标
                        continue;
                    }

                    if ("1".equals(item.getAnomalyFlag())) {
                        anomalyCategorySize++;
                    }
                    if ("2".equals(item.getAnomalyFlag())) {
                        warnCategorySize++;
                    }

                    //添加分割线
                    if (shownItemCount++ > 0) {
                        // The post-increment puts a divider before every shown item except the
                        // first: three shown items get two dividers. Skipped items do not advance
                        // the count.
                        View split_line = getSplitLine(inflater);
                        ((ViewGroup) checkItemSectionView).addView(split_line);
                    }
                    //添加指标视图
                    generateCheckItemView(context, inflater, (ViewGroup) checkItemSectionView, item,
                            categoryObject.getSysType(), showAll, encyclopediaItems, report);
                }
                // Only items flagged "1" add to the page total that later decides whether the
                // anomalies header stays visible.
                anomalyCount += anomalyCategorySize;

                //小结+建议只在完整报告中显示
                if (showAll) {

                    // Any non-blank conclusion, diagnostician or advice adds one divider, then a
                    // conclusion row (using the diagnostician text when the conclusion is blank),
                    // then an advice row. Each row builder adds nothing for blank text, so a
                    // category with only advice gets a divider plus the advice row.
                    if (!CommonUtil.isEmptyWithTrim(categoryObject.getConclusion()) ||
                            !CommonUtil.isEmptyWithTrim(categoryObject.getDiagnostician()) ||
                            !CommonUtil.isEmptyWithTrim(categoryObject.getAdvice())) {
                        View split_line = getSplitLine(inflater);
                        ((ViewGroup) checkItemSectionView).addView(split_line);

                        //小结+建议
                        if (!CommonUtil.isEmptyWithTrim(categoryObject.getConclusion())) {
                            generateConclusionView(context, inflater, (ViewGroup) checkItemSectionView,
                                    report, categoryObject.getConclusion(), showAll);
                        } else {
                            generateConclusionView(context, inflater, (ViewGroup) checkItemSectionView,
                                    report, categoryObject.getDiagnostician(), showAll);
                        }
                        generateAdviceView(context, inflater, (ViewGroup) checkItemSectionView,
                                report, categoryObject.getAdvice(), showAll);
                    }
                }

                //构建分类视图
                if (showAll) {
                    // The header is built only now, with the final counts, and is added to group
                    // before the section.
                    generateReportCategoryView(context, inflater, group,
                            categoryObject, anomalyCategorySize, warnCategorySize, showAll);
                } else { // 异常指标类别
                    if (("1".equals(String.valueOf(categoryObject.getAnomalyFlag())))) {
                        generateReportCategoryView(context, inflater, group,
                                categoryObject, anomalyCategorySize, warnCategorySize, showAll);
                    }
                }
                //构建分类视图包含项布局
                if (checkItemSectionView.getParent() == null) {
                    // The parent check keeps addView from being called on a view that already has
                    // a parent, which Android rejects with an exception.
                    group.addView(checkItemSectionView);
                }
            }
            // 科室建议
            if (showAll) {
                // Department advice, then department conclusion, follow all of that department's
                // categories, in the full view only; blank text adds nothing.
                if (!CommonUtil.isEmptyWithTrim(depOrdert.getAdvice())) {
                    depSuggest(context, inflater, group, report, depOrdert.getAdvice());
                }

                // 科室小结
                if (!CommonUtil.isEmptyWithTrim(depOrdert.getConclusion())) {
                    depFinalResult(context, inflater, group, report, depOrdert.getConclusion());
                }
            }
        }

        // anomalyCount holds the total count across all categories processed. The anomaly header
        // stays visible only when at least one item flagged "1" was counted.
        if (anomalyCount <= 0 && mResultView != null) {
            mResultView.setVisibility(View.GONE);
        }

        // 影像检查
        generateReportPacs(context, inflater, group, report, showAll);

        // Imaging is appended for both views before this point; the overall conclusion and advice
        // rows follow in the anomalies view only.
        if (!showAll) {
            generateReportFinalResult(context, inflater, group,
                    report.getReportResult());
            generateReportSuggest(context, inflater, group,
                    report.getReportResult());
        }
        return group;
    }


    //构造指标视图
    private View generateCheckItemView(final Context context,
                                       LayoutInflater inflater, ViewGroup group, CheckItem item,
                                       String sysType, boolean showAll, ArrayList<EncyclopediaItem> encyclopediaItems,
                                       final CheckupReport report) {
        // Only an exact "lis" sysType selects the lis builder; null or any other value goes to the
        // his builder. Both builders add the row to group themselves.
        if (context == null || inflater == null || group == null
                || item == null) {
            return null;
        }
        View view = null;
        if (SYS_TYPE_LIS.equals(sysType))
            view = generateLisDataView(context, inflater, group, item, showAll, encyclopediaItems, report);
        else
            view = generateHisDataView(context, inflater, group, item, showAll, encyclopediaItems, report);
        return view;
    }


    //his数据视图
    private View generateHisDataView(final Context context,
                                     LayoutInflater inflater, ViewGroup group,
                                     final CheckItem item, boolean showAll, ArrayList<EncyclopediaItem> encyclopediaItems,
                                     final CheckupReport report) {
        // context must be a ReportDetailActivity, because the cast below throws ClassCastException
        // otherwise. Flag "1" reveals the syi mark and flag "2" reveals the warn mark.
        View view = inflater.inflate(R.layout.report_subject_row, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.image);
        final ReportDetailActivity activity = (ReportDetailActivity) context;
        if ("1".equals(item.getAnomalyFlag())) {
            View syi = view.findViewById(R.id.syi);
            syi.setVisibility(View.VISIBLE);
        }

        if ("2".equals(item.getAnomalyFlag())) {
            View warn = view.findViewById(R.id.warn);
            warn.setVisibility(View.VISIBLE);
        }

        TextView textView = (TextView) view.findViewById(R.id.subject_name);
        if (textView != null) {
            textView.setText(item.getItemName());
        }

        String itemValue = item.getItemValue();
        String unit = item.getUnit();
        TextView result_text = (TextView) view.findViewById(R.id.subject_text);
        if (result_text != null) {
            // The unit shows beside the value in its own view (below). A missing value gives
            // empty text.
            result_text.setText(TextUtils.isEmpty(itemValue) ? "" : itemValue);
        }

        // A null list counts as empty. Each entry whose code equals the item code reveals the icon
        // and gives the row a click listener, so entries need a non-null code, since getCode() is
        // dereferenced.
        final int size = encyclopediaItems == null ? 0
                : encyclopediaItems.size();
        for (int i = 0; i < size; i++) {
            EncyclopediaItem encyclopediaItem = encyclopediaItems.get(i);
            final String categoryCode = encyclopediaItem.getCategoryCode();
            if (encyclopediaItem.getCode().equals(item.getItemCode())) {
                imageView.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                    }
                });
            }
        }

        // With no value the unit is hidden; otherwise it follows the value after a leading space,
        // e.g. value 5.6 and unit mmol/L read "5.6 mmol/L".
        TextView unit_text = (TextView) view.findViewById(R.id.unit);
        if (unit_text != null) {
            if (TextUtils.isEmpty(itemValue)) {
                unit_text.setVisibility(View.GONE);
            } else {
                unit_text.setText(" " + item.getUnit());
            }

        }

        // The reference-range row needs both a value and a scope; missing either hides it,
        // otherwise unit_range shows the scope text.
        View unit_row = view.findViewById(R.id.unit_row);
        if (TextUtils.isEmpty(itemValue)) {
            unit_row.setVisibility(View.GONE);
        } else {
            String scope = item.getScope();
            if (TextUtils.isEmpty(scope)) {
                unit_row.setVisibility(View.GONE);
            } else {

                TextView unit_range = (TextView) view
                        .findViewById(R.id.unit_range);
                if (unit_range != null) {
                    unit_range.setText(item.getScope());
                }
            }
        }

        group.addView(view);
        return view;
    }


    //	lis类型的数据视图
    private View generateLisDataView(final Context context,
                                     LayoutInflater inflater, ViewGroup group,
                                     final CheckItem item, boolean showAll,
                                     ArrayList<EncyclopediaItem> encyclopediaItems, final CheckupReport report) {
        // Builds the same row layout as the his builder, plus a high or low arrow taken from the
        // item's state name. Unlike the his builder, an empty value leaves subject_text with its
        // layout text instead of clearing it. context must again be a ReportDetailActivity.
        View view = inflater.inflate(R.layout.report_subject_row, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.image);
        final ReportDetailActivity activity = (ReportDetailActivity) context;


        // Encyclopedia matching works as in the his builder: a null list counts as empty, and each
        // code match reveals the icon and sets a row listener.
        final int size = encyclopediaItems == null ? 0
                : encyclopediaItems.size();
        for (int i = 0; i < size; i++) {
            EncyclopediaItem encyclopediaItem = encyclopediaItems.get(i);
            final String categoryCode = encyclopediaItem.getCategoryCode();
            if (encyclopediaItem.getCode().equals(item.getItemCode())) {
                imageView.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                    }
                });
            }
        }


        // The anomaly and warning marks are independent checks on the same flag, so at most one of
        // them shows.
        if ("1".equals(item.getAnomalyFlag())) {
            View syi = view.findViewById(R.id.syi);
            syi.setVisibility(View.VISIBLE);
        }

        if ("2".equals(item.getAnomalyFlag())) {
            View warn = view.findViewById(R.id.warn);
            warn.setVisibility(View.VISIBLE);
        }

        TextView textView = (TextView) view.findViewById(R.id.subject_name);
        if (textView != null) {
            textView.setText(item.getItemName());
        }
        String itemValue = item.getItemValue();
        TextView result_text = (TextView) view.findViewById(R.id.subject_text);
        if (result_text != null && !TextUtils.isEmpty(itemValue)) {
            result_text.setText(itemValue);
        }
        TextView unit_text = (TextView) view.findViewById(R.id.unit);
        if (unit_text != null) {
            if (TextUtils.isEmpty(itemValue)) {
                unit_text.setVisibility(View.GONE);
            } else {
                unit_text.setText(" " + item.getUnit());
            }
        }

        // The state name picks the arrow: containing 高 gives arr_up, otherwise containing 低 gives
        // arr_down, otherwise no arrow. 高 is tested first, so a name holding both shows the up
        // arrow; an empty state name hides the arrow.
        ImageView subject_image = (ImageView) view
                .findViewById(R.id.subject_image);
        if (subject_image != null) {
            String stateName = item.getStateName();
            if (TextUtils.isEmpty(stateName)) {
                subject_image.setVisibility(View.GONE);
            } else {
                if (stateName.contains("高")) {
                    subject_image.setVisibility(View.VISIBLE);
                    subject_image.setImageResource(R.drawable.arr_up);
                } else if (stateName.contains("低")) {
                    subject_image.setVisibility(View.VISIBLE);
                    subject_image.setImageResource(R.drawable.arr_down);
                } else
                    subject_image.setVisibility(View.GONE);
            }
        }

        // As in the his builder, the range row needs both a value and a scope.
        View unit_row = view.findViewById(R.id.unit_row);
        if (TextUtils.isEmpty(itemValue)) {
            unit_row.setVisibility(View.GONE);
        } else {
            String scope = item.getScope();
            if (TextUtils.isEmpty(scope)) {
                unit_row.setVisibility(View.GONE);
            } else {

                TextView unit_range = (TextView) view
                        .findViewById(R.id.unit_range);
                if (unit_range != null) {
                    unit_range.setText(item.getScope());
                }
            }
        }

        group.addView(view);
        return view;
    }


    /**
     * A fresh divider is inflated on every call, because one view can have only one parent and
     * each divider is added in a different place.
     */
    private static View getSplitLine(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.report_item_split_line, null);
        return view;
    }

    /**
     * 生成最终结果视图
     */
    private View generateReportFinalResult(final Context context,
                                           LayoutInflater inflater, ViewGroup group, ReportResult reportResult) {
        // Returns null for any null argument or a null doctor's conclusion; an empty conclusion
        // still builds the row.
        if (context == null || inflater == null || group == null
                || reportResult == null) {
            return null;
        }

        if (reportResult.getDocConclusion() == null)
            return null;

        View resultRow = inflater.inflate(R.layout.report_result_row, null);
        TextView result_name = (TextView) resultRow
                .findViewById(R.id.result_name);
        result_name.setText(R.string.reportResult);
        View paddingTop = resultRow.findViewById(R.id.paddingTop);
        paddingTop.setVisibility(View.VISIBLE);

        RelativeLayout diseaseMenu = (RelativeLayout) resultRow
                .findViewById(R.id.disease_menu);
        diseaseMenu.setBackgroundResource(R.color.report_result_bg_color2);

        final LinearLayout diseaseLayout = (LinearLayout) resultRow
                .findViewById(R.id.disease_layout);

        TagListView tagListView = (TagListView) resultRow
                .findViewById(R.id.tag_list_view);

        LinearLayout disease_button = (LinearLayout) resultRow
                .findViewById(R.id.disease_button);
        ImageView line_blue = (ImageView) resultRow
                .findViewById(R.id.line_blue);

        //动画
        final ImageView arrow = (ImageView) resultRow.findViewById(R.id.arrow);
        // arrow_down must be an AnimationDrawable for the cast below to hold. Starting it is
        // deferred 1000 ms through the handler, since the row is not yet attached to a window at
        // this point.
        arrow.setBackgroundResource(R.drawable.arrow_down);
        final  AnimationDrawable downArrow = (AnimationDrawable) arrow.getBackground();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //让动画开始播放
                downArrow.start();
            }
        },1000);


        // The button toggles the detail block and the arrow through showDisease, which shares
        // isRunning with every other toggle of this generator.
        disease_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDisease(context, diseaseLayout, arrow, downArrow);
            }
        });

        TextView result_text = (TextView) resultRow
                .findViewById(R.id.result_text);

        result_text.setTextIsSelectable(true);

        // The text is trimmed only when non-empty, then CommonUtil.trimEnd strips trailing
        // newlines before display.
        String docConclusion = reportResult.getDocConclusion();
        docConclusion = TextUtils.isEmpty(docConclusion) ? docConclusion
                : docConclusion.trim();
        docConclusion = CommonUtil.trimEnd(docConclusion, "\n");
        result_text.setText(docConclusion);
        result_text.setTextColor(context.getResources().getColor(
                R.color.normal_text_color));

        group.addView(resultRow);
        return resultRow;
    }

    /**
     * 生成医生建议视图
     */
    private View generateReportSuggest(final Context context,
                                       LayoutInflater inflater, ViewGroup group, ReportResult reportResult) {

        // Returns null for any null argument or null advice. Reuses the result-row layout with the
        // advice title and the third background colour.
        if (context == null || inflater == null || group == null
                || reportResult == null) {
            return null;
        }

        if (reportResult.getDocAdvice() == null)
            return null;

        View suggestRow = inflater.inflate(R.layout.report_result_row, null);

        String docAdvice = reportResult.getDocAdvice();

        TextView result_name = (TextView) suggestRow
                .findViewById(R.id.result_name);
        result_name.setText(R.string.reportSuggest);

        final LinearLayout diseaseLayout = (LinearLayout) suggestRow
                .findViewById(R.id.disease_layout);

        RelativeLayout diseaseMenu = (RelativeLayout) suggestRow
                .findViewById(R.id.disease_menu);
        diseaseMenu.setBackgroundResource(R.color.report_result_bg_color3);
        View paddingTop = suggestRow.findViewById(R.id.paddingTop);
        paddingTop.setVisibility(View.VISIBLE);

        // The expand arrow and toggle are wired only when the doctor's conclusion is null or
        // empty; otherwise this row gets no toggle.
        String docConclusion = reportResult.getDocConclusion();
        if (TextUtils.isEmpty(docConclusion)) {
            TagListView tagListView = (TagListView) suggestRow
                    .findViewById(R.id.tag_list_view);

            LinearLayout disease_button = (LinearLayout) suggestRow
                    .findViewById(R.id.disease_button);
            ImageView line_blue = (ImageView) suggestRow
                    .findViewById(R.id.line_blue);

            //动画
            final ImageView arrow = (ImageView) suggestRow.findViewById(R.id.arrow);
            arrow.setBackgroundResource(R.drawable.arrow_down);
            final  AnimationDrawable downArrow = (AnimationDrawable) arrow.getBackground();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //让动画开始播放
                    downArrow.start();
                }
            },1000);


            disease_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDisease(context, diseaseLayout, arrow, downArrow);
                }
            });

        }
        TextView result_text = (TextView) suggestRow
                .findViewById(R.id.result_text);

        result_text.setTextIsSelectable(true);

        // The advice is cleaned the same way as the conclusion: trimmed when non-empty, then
        // trailing newlines removed.
        docAdvice = TextUtils.isEmpty(docAdvice) ? docAdvice : docAdvice
                .trim();
        docAdvice = CommonUtil.trimEnd(docAdvice, "\n");

        result_text.setText(docAdvice);
        result_text.setTextColor(context.getResources().getColor(
                R.color.normal_text_color));

        group.addView(suggestRow);
        return suggestRow;
    }

    /**
     * Appends the imaging section and adds nothing when the report has no imaging entries. A
     * synthetic department, with code and names from string resources, heads it in the full view
     * only.
     */
    private void generateReportPacs(final Context context,
                                    LayoutInflater inflater, ViewGroup group, CheckupReport report,
                                    boolean showAll) {
        if (context == null || inflater == null || group == null
                || report == null) {
            return;
        }

        List<ReportPacs> pacslist = report.getPacslist();

        if (pacslist == null || pacslist.isEmpty())
            return;


        DepOrder depOrdert = new DepOrder();
        depOrdert.setDepCode(context.getString(R.string.reportPacsCode));
        depOrdert.setDepName(context.getString(R.string.reportPacs));
        depOrdert.setUeDepName(context.getString(R.string.reportPacs));
        // 科室

        //影像科室只显示在右边屏上
        if (showAll) {
            generateDepView(context, inflater, group, depOrdert);
        }

        // Each entry is filtered like a category (null skipped, anomalies view keeps flag "1") and
        // turned into a synthetic ReportCategory carrying only its name and code.
        for (int i = 0; i < pacslist.size(); i++) {

            final ReportPacs reportPacs = pacslist.get(i);

            if (reportPacs == null) {
                continue;
            }

            // 左边屏幕只显示异常指标
            if (!showAll && !"1".equals(reportPacs.getAnomalyFlag())) {
                continue;
            }

            ReportCategory category = new ReportCategory();
            category.setCategoryName(reportPacs.getItemName());
            category.setCategoryCode(reportPacs.getItemCode());

            // 异常指标类别
            if ("1".equals(reportPacs.getAnomalyFlag())) {
                // The flag becomes header counts: "1" gives one anomaly, "2" one warning, and
                // anything else none, so the full-view header shows one badge at most. These
                // headers also advance categoryIndex, continuing the colour cycle after the
                // regular categories.
                generateReportCategoryView(context, inflater, group, category,
                        1, 0, showAll);
            } else if ("2".equals(reportPacs.getAnomalyFlag())) {
                generateReportCategoryView(context, inflater, group, category,
                        0, 1, showAll);
            } else {
                generateReportCategoryView(context, inflater, group, category,
                        0, 0, showAll);
            }
            //构建分类视图包含项布局
            View checkItemSectionView = generateCheckItemSectionView(context, inflater, group);
            // In the anomalies view a divider goes straight into group, between this header and
            // the section added below.
            if (!showAll) {
                group.addView(getSplitLine(inflater));
            }

            View pacsResultRow = inflater.inflate(
                    R.layout.report_pacs_result_row, null);
            // As in the item rows, "1" reveals the syi mark and "2" the warn mark on the imaging
            // result row.
            if ("1".equals(reportPacs.getAnomalyFlag()) && pacsResultRow != null) {
                pacsResultRow.findViewById(R.id.syi)
                        .setVisibility(View.VISIBLE);
            }
            if ("2".equals(reportPacs.getAnomalyFlag())) {
                pacsResultRow.findViewById(R.id.warn).setVisibility(View.VISIBLE);

            }

            // The instruction and diagnosis texts are shown as given, with no trimming.
            TextView instruction_content = (TextView) pacsResultRow
                    .findViewById(R.id.instruction_content);
            instruction_content.setText(reportPacs.getInstruction());
            instruction_content.setTextColor(Color.parseColor("#333333"));
            TextView diagnosis_content = (TextView) pacsResultRow
                    .findViewById(R.id.diagnosis_content);
            diagnosis_content.setText(reportPacs.getDiagnosis());
            diagnosis_content.setTextColor(Color.parseColor("#333333"));


            ((ViewGroup) checkItemSectionView).addView(pacsResultRow);
            RelativeLayout pacsImageLayout = (RelativeLayout) pacsResultRow
                    .findViewById(R.id.pacs_image);

            final ArrayList<String> list = (ArrayList<String>) reportPacs
                    .getImageKeylist();

            // The image link shows only in the full view when image keys exist. The click handler
            // re-reads the keys from reportPacs to open ReportPacsActivity, and img_name shows the
            // item name plus the key count.
            if (list == null || list.isEmpty()) {
                pacsImageLayout.setVisibility(View.GONE);
            } else {
                if (showAll) {
                    pacsImageLayout.setVisibility(View.VISIBLE);
                    pacsImageLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(context,
                                    ReportPacsActivity.class);
                            intent.putStringArrayListExtra("imgUris",
                                    (ArrayList<String>) reportPacs
                                            .getImageKeylist());

                            context.startActivity(intent);
                        }
                    });
                    TextView name = (TextView) pacsImageLayout
                            .findViewById(R.id.img_name);
                    name.setText(reportPacs.getItemName() + "(共" + (list.size())
                            + "张)");

                } else {
                    pacsImageLayout.setVisibility(View.GONE);
                }
            }
            // The filled section follows the header (and, in the anomalies view, the divider) in
            // group.
            group.addView(checkItemSectionView);
        }
    }

    /**
     * Flips diseaseLayout between visible and gone. The arrow follows isRunning, not the layout:
     * when true, the passed animation is stopped and the static up_3 image set; when false,
     * arrow_down is set again and its fresh drawable is started.
     */
    private void showDisease(Context context, LinearLayout diseaseLayout, ImageView arrow, AnimationDrawable downArrow) {
        int visibility = (diseaseLayout.getVisibility() == View.VISIBLE) ? View.GONE
                : View.VISIBLE;
        diseaseLayout.setVisibility(visibility);

        // isRunning belongs to the generator, so when two rows are wired to showDisease, a tap on
        // one flips the value the other reads.
        if (isRunning) {
            downArrow.stop();
            isRunning = false;
            arrow.setBackgroundResource(R.drawable.up_3);
        } else {
            arrow.setBackgroundResource(R.drawable.arrow_down);
            final AnimationDrawable downArrow2 = (AnimationDrawable) arrow.getBackground();
            downArrow2.start();
            isRunning = true;
        }
    }

    /**
     * Blank conclusion text gives null and adds no row; otherwise the text gets a
     * department-conclusion label and loses trailing newlines.
     */
    private View depFinalResult(final Context context, LayoutInflater inflater,
                                ViewGroup group, CheckupReport report, String conclusion) {
        if (context == null || inflater == null || group == null
                || CommonUtil.isEmptyWithTrim(conclusion)) {
            return null;
        }
        View view = inflater.inflate(R.layout.report_dep_result_row, null);

        TextView text = (TextView) view.findViewById(R.id.dep_result_text);
        text.setText("科室小结:" + CommonUtil.trimEnd(conclusion, "\n"));
        group.addView(view);
        return view;
    }

    /**
     * Blank advice gives null and adds no row; otherwise the text gets a department-advice label
     * and loses trailing newlines.
     */
    private View depSuggest(final Context context, LayoutInflater inflater,
                            ViewGroup group, CheckupReport report, String advice) {
        if (context == null || inflater == null || group == null
                || CommonUtil.isEmptyWithTrim(advice)) {
            return null;
        }
        View view = inflater.inflate(R.layout.report_dep_result_row, null);

        TextView text = (TextView) view.findViewById(R.id.dep_result_text);
        text.setText("科室建议:" + CommonUtil.trimEnd(advice, "\n"));
        group.addView(view);
        return view;
    }


    /**
     * Blank text gives null and adds nothing; otherwise the row with a conclusion label is added
     * to group. Unlike the department rows, the text keeps trailing newlines.
     */
    private View generateConclusionView(final Context context,
                                        LayoutInflater inflater, ViewGroup group, CheckupReport checkupReport,
                                        String conclusion, boolean showAll) {
        if (CommonUtil.isEmptyWithTrim(conclusion))
            return null;

        View generateResultView = inflater.inflate(
                R.layout.report_generate_result_row, null);

        TextView generate_text = (TextView) generateResultView
                .findViewById(R.id.generate_result_text);
        if (generate_text != null) {
            generate_text.setText("小结:" + conclusion);
        }

        group.addView(generateResultView);
        return generateResultView;
    }

    /**
     * Blank text gives null and adds nothing; otherwise the row with an advice label is added to
     * group, also without trimming trailing newlines.
     */
    private View generateAdviceView(final Context context,
                                    LayoutInflater inflater, ViewGroup group, CheckupReport checkupReport,
                                    String advice, boolean showAll) {

        if (CommonUtil.isEmptyWithTrim(advice))
            return null;

        View generateResultView = inflater.inflate(
                R.layout.report_generate_result_row, null);

        TextView generate_text = (TextView) generateResultView
                .findViewById(R.id.generate_result_text);
        if (generate_text != null) {
            generate_text.setText("建议:" + advice);
        }
        group.addView(generateResultView);
        return generateResultView;
    }

}
