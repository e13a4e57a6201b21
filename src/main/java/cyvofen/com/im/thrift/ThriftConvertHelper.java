/*
 * Copies data between app model classes and Thrift-generated classes by reflection. A model class
 * carries @ThriftObject naming its Thrift class, and each field to copy carries @ThriftField. The
 * @ThriftField value names the Thrift field, or reuses the model field's name when empty.
 * valueOfThrift builds a model from a Thrift object, and thriftOfValue builds a Thrift object from
 * a model; both recurse into nested @ThriftObject types and match enum constants by their
 * @ThriftEnum value. DateTimeModel fields are rebuilt from the Thrift value's string form and
 * written back through minusFormat.
 */
package cyvofen.com.im.thrift;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

import cyvofen.com.im.dtm.DateTimeModel;
import cyvofen.com.im.thrift.annotation.ThriftEnum;
import cyvofen.com.im.thrift.annotation.ThriftField;
import cyvofen.com.im.thrift.annotation.ThriftObject;
import cyvofen.com.im.thrift.annotation.ThriftValueNull;

public class ThriftConvertHelper {

	/**
	 * Looked up once on Enum so constants of any enum type can be named and resolved by
	 * reflection. Both stay null if the lookup fails.
	 */
	private final static Method ENUM_NAME_METHOD;
	private final static Method ENUM_VALUE_OF_METHOD;
	
	static{
		Method name = null;
		Method ofValue = null;
		try {
			name = Enum.class.getDeclaredMethod("name");
			ofValue = Enum.class.getDeclaredMethod("valueOf", Class.class,String.class);
		} catch (Exception e) {
		}
		ENUM_NAME_METHOD = name;
		ENUM_VALUE_OF_METHOD = ofValue;
	}
	
	/**
	 * value转真实对象
	 * @param thirftGen
	 * @param what
	 * @return
	 */
	public <T> T valueOfThrift(Class<T> thirftGen , Object what) throws Exception{
		// Returns null when the model class has no @ThriftObject, or when what is not exactly its
		// Thrift class; subclasses do not match.
		ThriftObject threftAnnotation = thirftGen.getAnnotation(ThriftObject.class);
		if(threftAnnotation == null){
			return null;
		}
		
		Class<?> thriftClass = threftAnnotation.value();

		if(!thriftClass.equals(what.getClass())){
			return null ;
		}
		
		// The model class needs a no-arg constructor that newInstance can call.
		T rtn = thirftGen.newInstance();
		
		for (Field f : thirftGen.getDeclaredFields()) {
			f.setAccessible(true);
			
			ThriftField annotation = f.getAnnotation(ThriftField.class);
			if(annotation != null) {
				String name = annotation.value();
				if(name.isEmpty()){
					name = f.getName();
				}
				// getDeclaredField throws NoSuchFieldException when the Thrift class lacks the
				// name, and that ends the whole conversion.
				Field field = thriftClass.getDeclaredField(name);
				
				/*这里做代码转换*/
				if(field != null){
					field.setAccessible(true);
					Object value = field.get(what);
					
					// A null Thrift value leaves the model field at its default.
					if(value == null){
						continue;
					}
					
					Class<?> realType = f.getType();
					
					// The model field's type picks the conversion: annotated enums go through
					// enumOfThrift, other annotated beans recurse, direct DateTimeModel subclasses
					// are rebuilt from a string, and anything else is assigned as is.
					ThriftObject threftObject = realType.getAnnotation(ThriftObject.class);
					
					// Nested annotated types are converted too: enums by @ThriftEnum value, other
					// beans by recursion.
					if(threftObject != null){
						//一般bean对象
						if(realType.isEnum()){
							//枚举
							f.set(rtn, enumOfThrift(realType, value));
						}else{
							f.set(rtn, valueOfThrift(realType, value));
						}
					}else{
						if(DateTimeModel.class.equals(realType.getSuperclass())){
							// A blank string leaves the date field unset. The type must have a
							// public String constructor.
							if(!String.valueOf(value).trim().isEmpty())
								f.set(rtn, realType.getConstructor(String.class).newInstance(String.valueOf(value)));
						}else if(value != null){
							f.set(rtn, value);
						}
					}
				}
			}
		}
		return rtn;
	}
	
	private Object enumOfThrift(Class<?> thirftGen, Object what) throws IllegalArgumentException, SecurityException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// Matching uses the Thrift constant's name and the model constant's @ThriftEnum value, or
		// its own name when that is blank. Returns null when none matches.
		String name = (String) ENUM_NAME_METHOD.invoke(what);
		// Enum constants are the declared fields whose type is the enum itself, which skips the
		// enum's other static fields.
		for (Field fiel : thirftGen.getDeclaredFields()) {
			fiel.setAccessible(true);
			if(thirftGen.equals(fiel.getType())){
				ThriftEnum annotation = fiel.getAnnotation(ThriftEnum.class);
				String value = null;
				if(annotation != null){
					value = annotation.value();
				}
				if(value == null || value.trim().isEmpty()){
					value = fiel.getName();
				}
				
				// For example, a Thrift constant named M matches a model constant annotated
				// @ThriftEnum("M"), or a model constant named M with no annotation.
				if(value.equals(name)){
					// Constants are static, so the field is read with a null receiver.
					return fiel.get(null);
				}
			}
		}
		return null;
	}

	/**
	 * 真实对象转value对象
	 * @param what
	 * @return
	 */
	public <T> T thriftOfValue(Object what) throws Exception{
		// Uses the annotation on the object's exact runtime class; an unannotated class gives
		// null.
		Class<?> whatClass = what.getClass();
		ThriftObject threftAnnotation = whatClass.getAnnotation(ThriftObject.class);
		return thriftOfValue(whatClass,threftAnnotation,what);
	}
	
	@SuppressWarnings("unchecked")
	private <T> T thriftOfValue(Class<?> whatClass,ThriftObject threftAnnotation, Object what) throws Exception{
		if(threftAnnotation == null){
			return null ;
		}
		
		Class<?> thriftClass = threftAnnotation.value();
		
		// The Thrift class needs a no-arg constructor. Thrift fields with no model counterpart
		// keep their constructor defaults.
		Object rtn = thriftClass.newInstance();
		
		for (Field f : whatClass.getDeclaredFields()) {
			f.setAccessible(true);
			
			ThriftField annotation = f.getAnnotation(ThriftField.class);
			if(annotation != null) {
				String name = annotation.value();
				if(name.isEmpty()){
					name = f.getName();
				}
				Field returnField = null;
				// Unlike valueOfThrift, a model field with no matching Thrift field is skipped
				// rather than failing.
				try {
					returnField = thriftClass.getDeclaredField(name);
				} catch (NoSuchFieldException e) {
					continue;
				}
				
				Class<?> fieldType = f.getType();
				
				Object value = f.get(what);
				
				// A null enum field is replaced by the Thrift constant named in the enum type's
				// @ThriftValueNull, if there is one; other null fields are skipped.
				if(value == null){
					// 当value为null时，判断类型是否是枚举，如果是枚举的话就转换该对象
					if(Enum.class.equals(fieldType.getSuperclass())){
						Object o = thriftOfEnumForNull(fieldType);
						returnField.set(rtn, o);
					}
					continue;
				}
				
				returnField.setAccessible(true);
				/*这里做代码转换*/
				ThriftObject threftObject = f.getAnnotation(ThriftObject.class);
				if(threftObject == null){
					threftObject = fieldType.getAnnotation(ThriftObject.class);
				}
				if(threftObject != null){
					//一般bean对象
					if(value instanceof Enum){
						returnField.set(rtn, thriftOfEnum(fieldType, value));
					}else{
						// The chosen annotation is passed down, so a field-level annotation can
						// target a different Thrift class than the type's own.
						returnField.set(rtn, thriftOfValue(fieldType, threftObject, value));
					}
				}else{
					//基础对象
					if(value instanceof Collection){
						// 集合不做转换
					}else if (value instanceof DateTimeModel) {
						// DateTimeModel values are stored as minusFormat's result. Collection
						// values are never copied. Any other value is set unchanged, so its type
						// must already match the Thrift field.
						returnField.set(rtn, ((DateTimeModel)value).minusFormat());
					}else{
						//基本类型
						returnField.set(rtn, value);
					}
				}
			}
		}
		return (T) rtn;
	}

	private Object thriftOfEnum(Class<?> thirftGen, Object what) throws IllegalArgumentException, SecurityException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		ThriftObject annotation = thirftGen.getAnnotation(ThriftObject.class);
		for (Field fiel : thirftGen.getDeclaredFields()) {
			String name = fiel.getName();
			if(thirftGen.equals(fiel.getType())){
				if(what.equals(fiel.get(null))){
					ThriftEnum ann = fiel.getAnnotation(ThriftEnum.class);
					String value = null;
					if(ann != null){
						value = ann.value();
					}
					
					if(value == null || value.trim().isEmpty()){
						value = fiel.getName();
					}
					
					// Enum.valueOf is static, so invoke takes a null receiver.
					return ENUM_VALUE_OF_METHOD.invoke(null, annotation.value(),value);
				}
			}
		}
		return null;
	}
	
	private Object thriftOfEnumForNull(Class<?> thirftGen){
	    Object rValue=null;
	    Annotation[] castFields = thirftGen.getAnnotations();
	    ThriftObject thriftObject = null;
	    ThriftValueNull thriftValueNull = null;
	    for (Annotation ccst:castFields){
            if(ccst instanceof ThriftObject){
                thriftObject=(ThriftObject)ccst;
            }else if(ccst instanceof ThriftValueNull){
                thriftValueNull=(ThriftValueNull)ccst;
            }
        }
	    if(thriftObject!=null&&thriftValueNull!=null){
	        String valueStr =  thriftValueNull.value();
	        try {
	            rValue = ENUM_VALUE_OF_METHOD.invoke(null, thriftObject.value(), valueStr);
            } catch (Exception e) {
            }
	    }
	    return rValue;
	}
		
}
