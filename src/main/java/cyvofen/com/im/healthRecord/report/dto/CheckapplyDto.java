/*
 * Groups a check application's BaseDto header with a list of image check entries and a list of
 * medical check entries; the getters hand back the stored objects themselves.
 */
package cyvofen.com.im.healthRecord.report.dto;

import java.util.Collections;
import java.util.List;

public class CheckapplyDto {


    private BaseDto baseDto;
    private List<CheckapplyImageDto> ciDtoList;
    private List<CheckapplyMedicalDto> cmDtoList;


    /**
     * The defaults share CasehistoryDetailDto.EMPTY_BASE_DTO and use Collections.emptyList(),
     * which is immutable, so calling add on a default list throws UnsupportedOperationException;
     * assign a new list through the setters instead.
     */
    public CheckapplyDto() {
        this(CasehistoryDetailDto.EMPTY_BASE_DTO, Collections.<CheckapplyImageDto>emptyList(), Collections.<CheckapplyMedicalDto>emptyList());
    }


    public CheckapplyDto(BaseDto baseDto, List<CheckapplyImageDto> ciDtoList, List<CheckapplyMedicalDto> cmDtoList) {
        this.baseDto = baseDto;
        this.ciDtoList = ciDtoList;
        this.cmDtoList = cmDtoList;
    }


    public BaseDto getBaseDto() {
        return baseDto;
    }


    public void setBaseDto(BaseDto baseDto) {
        this.baseDto = baseDto;
    }


    public List<CheckapplyImageDto> getCiDtoList() {
        return ciDtoList;
    }


    public void setCiDtoList(List<CheckapplyImageDto> ciDtoList) {
        this.ciDtoList = ciDtoList;
    }


    public List<CheckapplyMedicalDto> getCmDtoList() {
        return cmDtoList;
    }


    public void setCmDtoList(List<CheckapplyMedicalDto> cmDtoList) {
        this.cmDtoList = cmDtoList;
    }
}
