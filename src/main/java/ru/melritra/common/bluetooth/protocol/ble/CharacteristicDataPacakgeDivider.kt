package ru.melritra.common.bluetooth.protocol.ble

/*
* Дробит массив байтов на массивы размером с указанный packageSize
* */
fun ByteArray.divideByPackages(packageSize: Int): List<ByteArray> {
	val result = mutableListOf<ByteArray>()
	
	//дели на нужный размер
	val packagesCount: Int = this.size / packageSize
	for (i in 0 until packagesCount) {
		result += this.sliceArray(i * packageSize until (i + 1) * packageSize)
	}
	
	//остаток добавь хвостом
	val packagesRemainder = this.size - packagesCount * packageSize
	if (packagesRemainder > 0) {
		result += this
			.sliceArray(packagesCount * packageSize until this.size)
	}
	
	return result
}
