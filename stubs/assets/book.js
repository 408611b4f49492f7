console.log('book')
