/*
 * Turns a checkup report into Android views appended to the caller's container. Each image exam
 * gets a colored category bar with no counts and a detail row. Each lab group gets a section
 * holding a category bar with counts, one row per item with split lines between rows, a doctor
 * block and a closing split line. The instance keeps one counter, index, which rises with every
 * category bar built. It picks the bar's background from a cycle of seven colors, so bars keep
 * alternating across image exams and lab groups, and across repeated generate calls on the same
 * instance.
 */
package cyvofen.com.im.healthRecord.report;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cyvofen.com.im.R;
import cyvofen.com.im.healthRecord.report.dto.CheckapplyDto;
import cyvofen.com.im.healthRecord.report.dto.CheckapplyImageDto;
import cyvofen.com.im.healthRecord.report.dto.CheckapplyMedicalDto;
import cyvofen.com.im.healthRecord.report.dto.CheckapplyMedicalItemDto;

public class MedicalReportGenerator {

    /**
     * Used for every inflation here and handed to ReportDialog when a long category name is
     * tapped.
     */
    private Context context;
    /**
     * Never reset, so a second generate call on the same instance continues the color cycle where
     * the first stopped.
     */
    private int index = 0;

    public MedicalReportGenerator(Context context) {
        this.context = context;
    }

    /**
     * Appends to contentLayout rather than replacing its children, and returns that same
     * container. Both lists of the dto are read with size(), so they must be non-null; an empty
     * list simply adds nothing for that part.
     */
    public View generate(CheckapplyDto dto,ViewGroup contentLayout){
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        //Pacs
        List<CheckapplyImageDto> ciDtoList = dto.getCiDtoList();
        // Image exams come first: each one adds two children, a category bar and its detail row.
        for(int j=0,ciSize = ciDtoList.size();j<ciSize;j++){
            // Counts of 0 hide both count lines. The bar is still colored and still advances
            // index.
            contentLayout.addView(generateReportCategoryView(ciDtoList.get(j).getItemName(),0,0,true));
            contentLayout.addView(generateReportPacs(ciDtoList.get(j)));
        }

        //Lis
        List<CheckapplyMedicalDto> cmDtoList = dto.getCmDtoList();
        for(int i=0,size=cmDtoList.size();i<size;i++){
            //项目分类名 分类正常异常数量
            CheckapplyMedicalDto medicalDto = cmDtoList.get(i);

            //每项
            List<CheckapplyMedicalItemDto> cmidList = medicalDto.getCmidList();
            // The section is a ViewGroup held as a View, hence the casts when rows are added to
            // it.
            View itemLayout = generateCheckItemSectionView(context);
            int arrowNum = 0;
            int warnNum = 0;
            // An abnormal item counts only as a warning even if it is also high or low, the same
            // order generateLisDataView uses for its icons. Example: items abnormal, high, low and
            // normal give warnNum 1 and arrowNum 2.
            for (CheckapplyMedicalItemDto countDto : cmidList) {
                if (countDto.isAbnormal()) {
                    warnNum++;
                } else if (countDto.isHigh() || countDto.isLow()) {
                    arrowNum++;
                }
            }
            View bar = generateReportCategoryView(medicalDto.getName(),arrowNum,warnNum,true);
            ((ViewGroup)itemLayout).addView(bar);
            for(int k=0,cmidListSize=cmidList.size();k<cmidListSize;k++){
                CheckapplyMedicalItemDto medicalItemDto = cmidList.get(k);
                // Lines go only between rows, so n items get n-1 split lines and a single item
                // gets none.
                if(k>0){
                    View splitLine = getSplitLine(layoutInflater);
                    ((ViewGroup)itemLayout).addView(splitLine);
                }
                View lisView = generateLisDataView(medicalItemDto);
                ((ViewGroup)itemLayout).addView(lisView);
            }

            ////执行医生
            View doctorLayout = LayoutInflater.from(context).inflate(
                    R.layout.report_doctor, null);
            TextView doctor = (TextView) doctorLayout.findViewById(R.id.diagnosis_doctor);//诊断医生
            TextView time = (TextView) doctorLayout.findViewById(R.id.check_time);//检查时间
            TextView checkDoctor = (TextView) doctorLayout.findViewById(R.id.check_doctor);//申请医生
            doctor.setText(medicalDto.getExeOperName());
            time.setText(medicalDto.getDate());
            checkDoctor.setText(medicalDto.getOrgDoctor());
            ((ViewGroup)itemLayout).addView(doctorLayout);

            // Closing line after the doctor block, which separates this section from the next one.
            View splitLine = getSplitLine(layoutInflater);
            ((ViewGroup)itemLayout).addView(splitLine);
            //分类
            contentLayout.addView(itemLayout);
        }
        return contentLayout;
    }


    // pacs
    private View generateReportPacs(CheckapplyImageDto ciDto) {
        // Fills one image-exam row from the dto: item name, text value, diagnosis, ordering doctor
        // and date, with all but the name set to one shared text color.
        View row = LayoutInflater.from(context).inflate(
                R.layout.report_pacs_row, null);
        TextView name = (TextView) row.findViewById(R.id.img_name);
        name.setText(ciDto.getItemName());
        TextView tv = (TextView) row.findViewById(R.id.instruction_content);
        tv.setText(ciDto.getTextValue());
        tv.setTextColor(Color.parseColor("#999999"));
        TextView diagnose = (TextView) row.findViewById(R.id.diagnosis_content);
        diagnose.setText(ciDto.getDiagnosis());
        diagnose.setTextColor(Color.parseColor("#999999"));
        TextView doctor = (TextView) row.findViewById(R.id.diagnosis_doctor);
        doctor.setText(ciDto.getOrgDoctor());
        doctor.setTextColor(Color.parseColor("#999999"));
        TextView time = (TextView) row.findViewById(R.id.check_time);
        time.setText(ciDto.getDate());
        time.setTextColor(Color.parseColor("#999999"));
        return row;
    }


    //体检项目大标题：通用所见 体征检查等
    private View generateReportCategoryView(String categoryName, int arrow_num,
                                            int warn_num, boolean hasItemStatic) {
        // The panel wraps the chosen row; the panel is what the caller adds.
        ViewGroup detailLayout = (ViewGroup) LayoutInflater
                .from(context).inflate(R.layout.report_detail_category_panel,
                        null);
        View row;
        // true picks the row that gets a background color, long-name tap and counts; false uses
        // report_category_row2 and none of these.
        if (hasItemStatic) {
            row = LayoutInflater.from(context).inflate(
                    R.layout.report_category_row, null);
        } else {
            row = LayoutInflater.from(context).inflate(
                    R.layout.report_category_row2, null);
        }
        TextView title = (TextView) row.findViewById(R.id.category_name);
        // A layout without category_name skips naming, coloring and the tap handler, but the count
        // lines below still apply.
        if (title != null) {
            if (hasItemStatic) {
                int color = getCategoryColor(index);
                title.setBackgroundResource(color);
            }

            // Null becomes "" so that length() below cannot throw.
            if (TextUtils.isEmpty(categoryName)) {
                categoryName = "";
            }
            title.setText(categoryName);
            // Only names over 7 characters open a dialog with the full text. Example: an
            // 8-character name is clickable, a 7-character one is not.
            if (hasItemStatic && categoryName.length() > 7) {
                // 名称过长时点击弹出完整名称
                final String finalCategoryName = categoryName;
                title.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ReportDialog dialog = new ReportDialog(context,finalCategoryName);
                        dialog.show();
                    }
                });
            }
        }

        // Looked up without null checks, so both row layouts must contain anomaly_line and
        // warn_line. comma is touched only when the warning line shows.
        View anomalyLine = row.findViewById(R.id.anomaly_line);
        View warnLine = row.findViewById(R.id.warn_line);
        View comma = row.findViewById(R.id.comma);
        if (hasItemStatic && arrow_num > 0) {
            anomalyLine.setVisibility(View.VISIBLE);
            TextView anomalyNum = (TextView) row.findViewById(R.id.anomaly_num);
            if (anomalyNum != null) {
                anomalyNum.setText(String.valueOf(arrow_num));
            }
        } else {
            anomalyLine.setVisibility(View.GONE);
        }

        if (hasItemStatic && warn_num > 0) {
            warnLine.setVisibility(View.VISIBLE);
            // The comma separates the two counts only when both show. Example: arrow 2 and warn 1
            // show both with a comma; arrow 0 and warn 1 show the warning alone.
            if (arrow_num > 0) {
                comma.setVisibility(View.VISIBLE);
            } else {
                comma.setVisibility(View.GONE);
            }
            TextView warnNum = (TextView) row.findViewById(R.id.warn_num);
            if (warnNum != null) {
                warnNum.setText(String.valueOf(warn_num));
            }
        } else {
            warnLine.setVisibility(View.GONE);
        }

        detailLayout.addView(row);

        // Incremented for every bar, including the false branch, so each bar built takes the next
        // color.
        index++;
        return detailLayout;
    }

    /**
     * Returns a color resource id, not a color value, which is why the caller uses
     * setBackgroundResource. Example: index 8 gives 8 % 7 = 1 and so category_color2.
     */
    private static int getCategoryColor(int index) {
        int color = 0;
        switch (index % 7) {
            case 0:
                color = R.color.category_color1;
                break;
            case 1:
                color = R.color.category_color2;
                break;
            case 2:
                color = R.color.category_color3;
                break;
            case 3:
                color = R.color.category_color4;
                break;
            case 4:
                color = R.color.category_color5;
                break;
            case 5:
                color = R.color.category_color6;
                break;
            case 6:
                color = R.color.category_color7;
                break;
        }
        return (color);
    }

    // Lis:体检 检查部位大标题 ：一般检查 血常规
    private static ViewGroup generateCheckItemSectionView(Context context) {
        // Inflated with no parent; the caller adds it to the container after filling it.
        ViewGroup row = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.report_section_row_1, null);
        return row;
    }

    // 分割线
    private static View getSplitLine(LayoutInflater layoutInflater) {
        // A new line on each call, since one View can have only one parent.
        return layoutInflater.inflate(R.layout.report_item_split_line, null);
    }

    // 每项lis数据
    private View generateLisDataView(CheckapplyMedicalItemDto checkapplyMedicalItemDto) {

        // Builds one lab item row from its name, value, unit, status and normal range.
        View row = LayoutInflater.from(context).inflate(
                R.layout.report_subject_row, null);
        // syi marks any non-normal item, while subject_image shows an arrow only for high or low.
        ImageView syi = (ImageView) row.findViewById(R.id.syi);

        TextView name = (TextView) row.findViewById(R.id.subject_name);
        if (name != null) {
            name.setText(checkapplyMedicalItemDto.getName());
        }
        String text = checkapplyMedicalItemDto.getValue();
        TextView textView = (TextView) row.findViewById(R.id.subject_text);//值
        if (textView != null) {
            // An empty value leaves the layout's own text in place.
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            }
        }

        TextView unit = (TextView) row.findViewById(R.id.unit);//数据单位
        if (unit != null) {
            // The unit hides when there is no value; otherwise it is set with a leading space so
            // it sits apart from the value.
            if (TextUtils.isEmpty(text)) {
                unit.setVisibility(View.GONE);
            } else {
                unit.setText(String.valueOf(" " + checkapplyMedicalItemDto.getItemUnit()));
            }
        }

        ImageView icon = (ImageView) row.findViewById(R.id.subject_image);
        // abnormal wins over high, and high over low, matching the counts in generate.
        if (checkapplyMedicalItemDto.isAbnormal()) {//异常
            syi.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
        } else if (checkapplyMedicalItemDto.isHigh()) {//偏高
            syi.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.arr_up);
        } else if (checkapplyMedicalItemDto.isLow()) {//偏低
            syi.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.arr_down);
        } else {//正常
            syi.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        }

        View unit_row = row.findViewById(R.id.unit_row);//参考范围 3.9-8.5
        // No value hides the range row. A value with an empty normal range leaves the row as
        // inflated.
        if (TextUtils.isEmpty(text)) {
            unit_row.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(checkapplyMedicalItemDto.getNormalValue())) {
            TextView unitRange = (TextView) row.findViewById(R.id.unit_range);
            if (unitRange != null) {
                unitRange.setText(checkapplyMedicalItemDto.getNormalValue());
            }
        }

        return row;
    }

}
