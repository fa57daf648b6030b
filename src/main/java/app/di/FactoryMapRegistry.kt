package app.di

/**
 * 팩토리를 맵(Map) 형태로 저장하는 클래스
 * [ 클래스 : 팩토리 ]
 */
class FactoryMapRegistry(private val factories: Map<Class<*>, Any>)
