/*
 * Recipe report pairing the BaseDto header with a list of RecipeBaseDto groups.
 */
package cyvofen.com.im.healthRecord.report.dto;

import java.util.Collections;
import java.util.List;

public class RecipeDto {


    private BaseDto baseDto;
    private List<RecipeBaseDto> recipeBaseDtoList;


    /**
     * The defaults reuse the shared CasehistoryDetailDto.EMPTY_BASE_DTO and an immutable empty
     * list. Unlike CasehistoryDetailDto, getBaseDto returns the field directly, so it reads null
     * after setBaseDto(null).
     */
    public RecipeDto() {
        this(CasehistoryDetailDto.EMPTY_BASE_DTO, Collections.<RecipeBaseDto>emptyList());
    }


    public RecipeDto(BaseDto baseDto, List<RecipeBaseDto> recipeBaseDtoList) {
        this.baseDto = baseDto;
        this.recipeBaseDtoList = recipeBaseDtoList;
    }


    public BaseDto getBaseDto() {
        return baseDto;
    }


    public void setBaseDto(BaseDto baseDto) {
        this.baseDto = baseDto;
    }


    public List<RecipeBaseDto> getRecipeBaseDtoList() {
        return recipeBaseDtoList;
    }


    public void setRecipeBaseDtoList(List<RecipeBaseDto> recipeBaseDtoList) {
        this.recipeBaseDtoList = recipeBaseDtoList;
    }
}
